/*
 * Handles a config response for CsjAdManager: it parses the JSON, picks an ad id, loads the native
 * queue config, and takes the next slot request from that queue. It then sends the request to the
 * load method that matches its format. A missing response, a parse error, error code 0, an empty
 * queue or an unknown format all end with callback.result(3).
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

public final class CsjConfigResponseHandler implements StringCallback {
    public final CsjAdManager adManager;
    public final AdCallback callback;
    public final Activity activity;

    public CsjConfigResponseHandler(Activity activity, AdCallback callback, CsjAdManager adManager) {
        this.adManager = adManager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject root = new JSONObject("" + response);
                int errorCode = root.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                root.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                root.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                String status = root.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                String channel = root.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

                if (TextUtils.isEmpty(channel) && !TextUtils.isEmpty("") && "".contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                    channel = "";
                }
                // The channel is looked up with AdUtils.deviceToken as the key; a channel with no
                // entry delimiter comes back unchanged, so any non-empty channel replaces status
                // as the ad id.
                String resolved = CsjAdManager.lookupConfig(adManager, AdUtils.deviceToken, channel);
                if (!TextUtils.isEmpty(resolved)) {
                    status = resolved;
                }
                if (TextUtils.isEmpty(status)) {
                    status = "";
                }
                if (!TextUtils.isEmpty(status)) {
                    adManager.queueNative.loadConfig(status, "");
                }
                AdSlotKey request = adManager.queueNative.nextItem();
                // An error code of 0 is treated like a missing request and ends with result 3
                // instead of a load.
                if (errorCode == 0 || request == null) {
                    callback.result(3);
                } else {
                    ResultForwardCallback successCallback = new ResultForwardCallback(this);
                    CsjRewardResultCallback errorCallback = new CsjRewardResultCallback(this);
                    // Releases the manager's native ads, banner and full-screen dialog before
                    // starting the new load.
                    adManager.destroy();
                    // Formats 3 and 8 load native ads (3 wraps the callback, 8 passes it as is), 2
                    // loads an interstitial, 4 a reward ad with the reward result wrapper, and 5 a
                    // full-screen ad with the caller's callback.
                    int format = request.slot;
                    if (format == 3) {
                        adManager.loadNativeAd(activity, request.tag, status, request.variant, successCallback, request.flags);
                        return;
                    }
                    if (format == 8) {
                        adManager.loadNativeAd(activity, request.tag, status, request.variant, callback, request.flags);
                        return;
                    }
                    if (format == 2) {
                        adManager.loadInterstitialAd(activity, successCallback, request.tag, status);
                        return;
                    }
                    if (format == 4) {
                        AdUtils.xorToString(new byte[]{}, new byte[]{});
                        adManager.loadRewardAd(activity, errorCallback, request.tag, status);
                        return;
                    } else if (format == 5) {
                        adManager.loadFullScreenAd(activity, callback, request.tag, status);
                        return;
                    } else {
                        callback.result(3);
                        return;
                    }
                }
            } else {
                callback.result(3);
            }
        } catch (Throwable e) {
            callback.result(3);
        }
    }
}
