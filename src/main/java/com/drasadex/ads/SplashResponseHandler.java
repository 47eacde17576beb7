/*
 * Handles the server's reply to a splash request. The reply is parsed as JSON, and when its status
 * is non-zero and it names an ad type, that type and payload go to owner.showFeedAd with the
 * original activity, container and callback. An empty body, a zero status, an empty type, or any
 * exception while parsing posts result 3 to the callback on the owner's main handler.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

public final class SplashResponseHandler implements StringCallback {
    public final AdLoaderManager owner;
    public final AdCallback callback;
    public final Activity activity;
    public final ViewGroup container;

    public SplashResponseHandler(AdLoaderManager owner, AdCallback callback, Activity activity, ViewGroup container) {
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void onResult(String responseBody) {
        try {
            if (TextUtils.isEmpty(responseBody)) {
                owner.mainHandler.post(new AdResultRunnable(callback, 3));
                return;
            }
            JSONObject json = new JSONObject(responseBody);
            int status = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            final String adPayload = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            final String adType = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

            // A status of 0 means failure here. For example, status 1 with a non-empty type goes
            // to showFeedAd, while status 0 falls through to code 3.
            if (!(status == 0) && !TextUtils.isEmpty(adType)) {
                if (!TextUtils.isEmpty(adType)) {
                    owner.showFeedAd(activity, adType, adPayload, container, callback);
                    return;
                }
            }
            owner.mainHandler.post(new AdResultRunnable(callback, 3));
        } catch (Throwable e) {
            owner.mainHandler.post(new AdResultRunnable(callback, 3));
        }
    }
}
