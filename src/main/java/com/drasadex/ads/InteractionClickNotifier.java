/*
 * Reports a click on a full-screen interstitial ad to the owner's interaction listener, which is
 * read when run executes rather than when the task is built.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public final class InteractionClickNotifier implements Runnable {

    public final MMFullScreenInterstitialAd ad;
    public final AdInteractionHolder owner;

    public InteractionClickNotifier(AdInteractionHolder owner, MMFullScreenInterstitialAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener listener = owner.listener;
        // If no listener is set, the click is dropped silently.
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }
}
