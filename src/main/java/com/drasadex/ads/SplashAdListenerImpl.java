/*
 * Bridges CSJ splash ad events to a CsjAdManager through the CsjSplashListener host. On show, it
 * reports event type 1 and posts callback 1. On close, it detaches the ad's splash view and the
 * manager's own splashView, then posts callback 2. A click does the same detaching and posting of
 * 2, then reports and posts event 4 only the first time, guarded by the host's clickReported flag.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public final class SplashAdListenerImpl implements CSJSplashAd.SplashAdListener {
    public final CsjSplashListener host;
    public final String adId;

    public SplashAdListenerImpl(CsjSplashListener host, String adId) {
        this.host = host;
        this.adId = adId;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        CsjAdManager owner = host.owner;
        owner.reportEvent(host.activity, host.codeId, adId,
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, "");
        owner.postCallback(host.callback, 1);
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        CsjAdManager.removeFromParent(ad.getSplashView());
        host.owner.postCallback(host.callback, 2);
        View splashView = host.owner.splashView;
        if (splashView != null) {
            CsjAdManager.removeFromParent(splashView);
        }
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        CsjAdManager.removeFromParent(ad.getSplashView());
        CsjAdManager owner = host.owner;
        owner.postCallback(host.callback, 2);
        View splashView = owner.splashView;
        if (splashView != null) {
            CsjAdManager.removeFromParent(splashView);
        }
        CsjSplashListener target = host;
        // the click is reported only once per splash
        if (!target.clickReported) {
            // The flag lives on the host, so every listener built with the same host shares it.
            target.clickReported = true;
            owner.reportEvent(target.activity, target.codeId, adId,
                    AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, "");
            target.owner.postCallback(target.callback, 4);
        }
    }
}
