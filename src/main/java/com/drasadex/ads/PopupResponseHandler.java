package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

/** The cached config reply of cbl.AdUtils.showPopupAd: the self popup ad, shown by AdLoaderManager.loadAdWithLimit. */
public final class PopupResponseHandler implements StringCallback {
    public final AdReporter reporter;
    public final AdCallback callback;
    public final Activity activity;

    public PopupResponseHandler(AdReporter reporter, AdCallback callback, Activity activity) {
        this.reporter = reporter;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onResult(String responseBody) {
        try {
            if (TextUtils.isEmpty(responseBody)) {
                reporter.mainHandler.post(new AdResultRunnable(callback, 3));
                return;
            }
            JSONObject json = new JSONObject(responseBody);
            int status = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String slotId = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String adData = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            if (status != 0 && !TextUtils.isEmpty(adData)) {
                AdLoaderManager.getInstance().loadAdWithLimit(activity, callback, adData, slotId);
                return;
            }
            reporter.mainHandler.post(new AdResultRunnable(callback, 3));
        } catch (Throwable e) {
        }
    }
}
