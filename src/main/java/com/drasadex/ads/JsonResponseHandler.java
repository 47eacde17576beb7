/*
 * Parses a JSON text reply and either passes its ad data and slot id to owner.loadAdWithLimit or
 * posts failure code 3 to the callback on the owner's main handler.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

/** The config reply of the self popup ad (AdLoaderManager.preloadAd, cbl.AdUtils.showPopupAd): hands the ad data to loadAdWithLimit. */
public final class JsonResponseHandler implements StringCallback {
    public final AdLoaderManager owner;
    public final AdCallback callback;
    public final Activity activity;

    public JsonResponseHandler(AdLoaderManager owner, AdCallback callback, Activity activity) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onResult(String responseBody) {
        try {
            // A null or empty body fails at once with code 3.
            if (TextUtils.isEmpty(responseBody)) {
                owner.mainHandler.post(new AdResultRunnable(callback, 3));
                return;
            }
            JSONObject json = new JSONObject(responseBody);
            // The field names come from AdUtils.xorToString; optInt gives 0 and optString an empty
            // string when a field is absent.
            int status = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String slotId = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String adData = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            // The ad goes on only when the status is nonzero and ad data is present; for example,
            // status 1 with empty data and status 0 with data both fail.
            if (status != 0 && !TextUtils.isEmpty(adData)) {
                owner.loadAdWithLimit(activity, callback, adData, slotId);
                return;
            }
            owner.mainHandler.post(new AdResultRunnable(callback, 3));
        } catch (Throwable e) {
            owner.mainHandler.post(new AdResultRunnable(callback, 3));
        }
    }
}
