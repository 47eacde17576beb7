/*
 * Delivers a full-screen interstitial close event for the captured ad to the holder's listener.
 * The listener is read when the task runs, so nothing happens if it has been cleared by then.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public final class FullScreenCloseRunnable implements Runnable {
    public final AdInteractionHolder owner;
    public final MMFullScreenInterstitialAd ad;

    public FullScreenCloseRunnable(AdInteractionHolder owner, MMFullScreenInterstitialAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void run() {
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener listener = owner.listener;
        if (listener != null) {
            listener.onAdClosed(ad);
        }
    }
}
