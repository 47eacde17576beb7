/*
 * Handles the result of loading an interstitial ad for one slot. On failure it reports an event
 * with code 3 and posts result 3 to the caller's callback through the reporter's main handler. On
 * success it stores the loaded ad on the shared reporter and attaches an InterstitialListener
 * bound to this task and the position id. It then shows the ad either full screen over the
 * activity or as a regular interstitial.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/** Interstitial load callback of slot 5, twin of InterstitialAdListener: shows the pooled ad with InterstitialListener. */
public final class AdNativeShowTask implements AdListener {
    public final AdReporter manager;
    public final Activity activity;
    public final String slotId;
    public final AdCallback callback;

    public AdNativeShowTask(Activity activity, AdCallback callback, AdReporter manager, String slotId) {
        this.manager = manager;
        this.activity = activity;
        this.slotId = slotId;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String msg) {
        this.manager.reportAdEvent(this.activity, this.slotId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, "");
        AdUtils.postResult(this.callback, 3, this.manager.mainHandler);
    }

    @Override
    public final void onAdLoaded(String posId, GdtInterstitialItem item) {
        UnifiedInterstitialAD ad = item.ad;
        // The ad is stored before the null check, so a null ad also replaces any earlier reference
        // on the reporter.
        this.manager.interstitialAd = ad;
        // The listener is set on the item even when the ad is null.
        item.listener = new InterstitialListener(this, posId);
        if (ad != null) {
            if (item.showFullScreen) {
                ad.showFullScreenAD(this.activity);
            } else {
                ad.show();
            }
        }
    }
}
