package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/** Hands a shown full-screen ad's state, and its closing, to the mediation SDK's plugin. */
public final class FullScreenLifecycleHandler {
    public static void reportFullScreenState(MMFullScreenInterstitialAd ad, boolean rewardFlag, boolean skipFlag, boolean closeFlag) {
        AdHelper.invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                new Class[]{MMFullScreenInterstitialAd.class, boolean.class, boolean.class, boolean.class},
                new Object[]{ad, rewardFlag, skipFlag, closeFlag});
    }

    public static void closeFullScreenAd(MMFullScreenInterstitialAd ad) {
        AdHelper.invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                new Class[]{MMFullScreenInterstitialAd.class}, new Object[]{ad});
    }
}
