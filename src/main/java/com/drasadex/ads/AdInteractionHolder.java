package com.drasadex.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * Posts each full-screen ad event to the manager's handler.
 */
public final class AdInteractionHolder implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    public final MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener listener;

    public AdInteractionHolder(MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdShown(MMFullScreenInterstitialAd ad) {
        AdConfigHolder.instance.mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdShown(ad);
            }
        });
    }

    @Override
    public final void onAdClicked(MMFullScreenInterstitialAd ad) {
        AdConfigHolder.instance.mainHandler.post(new InteractionClickNotifier(this, ad));
    }

    @Override
    public final void onAdClosed(MMFullScreenInterstitialAd ad) {
        AdConfigHolder.instance.mainHandler.post(new FullScreenCloseRunnable(this, ad));
    }

    @Override
    public final void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        AdConfigHolder.instance.mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdVideoComplete(ad);
            }
        });
    }

    @Override
    public final void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        AdConfigHolder.instance.mainHandler.post(new SkipCallbackRunnable(this, ad));
    }

    @Override
    public final void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        AdConfigHolder.instance.mainHandler.post(new RenderFailNotifier(this, ad, code, message));
    }
}
