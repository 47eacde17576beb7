/*
 * Parses a server response for a full-screen placement and loads the click URL it carries into the
 * manager's bannerCounter queue. It then starts a load for the queue's next item: a splash view
 * for slot 10, or an interstitial for any other slot. An empty response, a zero ad flag or an
 * empty queue ends with code 3 to the callback. Any exception thrown while parsing or loading is
 * caught, answered with code 3 and reported.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class MimoFullScreenConfigHandler implements StringCallback {

    public final AdManager manager;
    public final AdCallback callback;
    public final Activity activity;

    public MimoFullScreenConfigHandler(AdManager manager, AdCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onResult(String webResponse) {
        Throwable caught = null;
        try {
            // An empty or null response answers 3 without sending a report.
            if (TextUtils.isEmpty(webResponse)) {
                callback.result(3);
                return;
            }

            JSONObject json = new JSONObject(webResponse);
            int hasAd = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String adCreative = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String clickUrl = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String adUrl = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            // A non-empty value under the second URL key replaces the first, so it wins when both
            // are present.
            if (!TextUtils.isEmpty(adUrl)) {
                clickUrl = adUrl;
            }
            if (TextUtils.isEmpty(clickUrl)) {
                clickUrl = "";
            }
            // Appends a decoded suffix when a non-empty URL lacks it. The queue is reloaded below
            // only when the URL contains a decoded marker.
            if (!TextUtils.isEmpty(clickUrl) && !clickUrl.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                clickUrl = clickUrl + AdUtils.xorToString(new byte[]{}, new byte[]{});
            }
            if (!TextUtils.isEmpty(clickUrl) && clickUrl.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                manager.bannerCounter.loadConfig(clickUrl, AdUtils.xorToString(new byte[]{}, new byte[]{}));
            }

            // The queue's next item picks the loader. A null item means nothing is configured and
            // ends the request like a zero ad flag.
            AdSlotKey pending = manager.bannerCounter.nextItem();
            if (hasAd == 0 || pending == null) {
                manager.notifyCallbackFailure(callback, 3);
                // A report is sent only when the server said there is an ad but the queue gave
                // none.
                if (hasAd != 0) {
                    manager.reportAdEvent(
                            activity, "", "", "",
                            AdUtils.xorToString(new byte[]{}, new byte[]{}),
                            adCreative, 3,
                            AdUtils.xorToString(new byte[]{}, new byte[]{})
                    );
                }
                return;
            }

            // Slot 10 loads a splash view without the URL. Every other slot goes to the
            // interstitial loader with the URL and the item's tag and flags.
            if (pending.slot == 10) {
                manager.loadSplashView(pending.flags, activity, callback, pending.tag, adCreative);
            } else {
                manager.loadInterstitialAd(
                        activity, pending.tag, clickUrl, callback, adCreative,
                        pending.flags, AdUtils.xorToString(new byte[]{}, new byte[]{})
                );
            }
        } catch (Throwable throwable) {
            caught = throwable;
            manager.notifyCallbackFailure(callback, 3);
            // Error detail is only attached when the manager's flag is set: the raw response for
            // JSON errors, the stack trace otherwise.
            String errorDetail = "";
            if (manager.customFlag) {
                errorDetail = AdSdkUtils.getStackTraceString(caught);
                if (caught instanceof JSONException) {
                    errorDetail = webResponse;
                }
            }
            manager.reportAdEvent(
                    activity, "", "", "",
                    AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    "", 3, errorDetail
            );
        }
    }
}
