/*
 * Handles the load result of one interstitial request. A failure reports event 3 through the owner
 * and posts result 3 to the callback on the owner's main handler. A success stores the ad on the
 * owner, attaches a GdtInterstitialShowListener holding this listener and the slot, and shows the
 * ad full-screen or normally depending on the response flag.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 插屏广告加载回调
 *
 * 实现 AdListener 接口，监听插屏广告加载结果。
 * 成功加载后显示广告（含全屏模式支持），失败时上报错误事件并回调 callback。
 */
public final class InterstitialAdListener implements AdListener {

    public final AdReporter owner;
    public final Activity activity;
    public final String slotId;
    public final AdCallback callback;

    public InterstitialAdListener(Activity activity, AdCallback callback, AdReporter owner, String slotId) {
        this.owner = owner;
        this.activity = activity;
        this.slotId = slotId;
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, String msg) {
        this.owner.reportAdEvent(this.activity, this.slotId, "",
            AdUtils.xorToString(new byte[]{},
            new byte[]{}),
            3, "");
        // The result is posted, so the callback runs on the owner's main handler thread, not the
        // SDK's callback thread.
        AdUtils.postResult(this.callback, 3, this.owner.mainHandler);
    }

    @Override
    public final void onAdLoaded(String slot, GdtInterstitialItem response) {
        UnifiedInterstitialAD ad = response.ad;
        // Replaces any earlier ad the owner held, even when this one is null.
        this.owner.interstitialAd = ad;
        // Attached before show or showFullScreenAD is called.
        response.listener = new GdtInterstitialShowListener(this, slot);
        if (ad != null) {
            if (response.showFullScreen) {
                ad.showFullScreenAD(this.activity);
            } else {
                ad.show();
            }
        }
    }
}
