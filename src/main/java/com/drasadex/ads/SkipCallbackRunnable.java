/*
 * Forwards a video-skipped event for the given full-screen ad to the holder's listener. The
 * listener is read at run time, so one set or cleared before the run is honoured, and null means
 * nothing happens.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public final class SkipCallbackRunnable implements Runnable {

    public final AdInteractionHolder wrapper;
    public final MMFullScreenInterstitialAd ad;

    public SkipCallbackRunnable(AdInteractionHolder wrapper, MMFullScreenInterstitialAd ad) {
        this.wrapper = wrapper;
        this.ad = ad;
    }

    public final void run() {
        if (this.wrapper.listener != null) {
            this.wrapper.listener.onAdVideoSkipped(this.ad);
        }

    }
}
