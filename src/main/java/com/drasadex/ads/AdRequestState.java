/*
 * Tracks one full-screen interstitial request against the preload cache and delivers its outcome a
 * single time. notifyFinished posts to the loader's handler; there the done flag admits only the
 * first call. It then cancels the timeout task and asks TemplateErrorHandler.takeBest for the best
 * cached ad among the requested slots. That ad goes to the listener, or else the stored error
 * does.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.List;

/**
 * State of one full-screen ad request of the preload cache; FailureReporter is its timeout.
 */
public final class AdRequestState {
    public final TemplateErrorHandler loader;
    public final FullScreenAdListenerBase listener;
    public final List<AdSlotKey> requests;
    public final FailureReporter timeoutTask = new FailureReporter(this);
    public MMAdError error;
    public int expectedCount;
    public int completedCount;
    /** Set by the timeout: answer with what is there. */
    public boolean timedOut;
    public boolean done;

    public AdRequestState(TemplateErrorHandler loader, FullScreenAdListenerBase listener, List<AdSlotKey> requests) {
        this.loader = loader;
        this.listener = listener;
        this.requests = requests;
    }

    public final void notifyFinished() {
        loader.handler.post(() -> {
            // The check and the set share this object's monitor, so a timeout racing a normal
            // finish still yields one answer.
            synchronized (this) {
                if (done) {
                    return;
                }
                done = true;
            }
            loader.handler.removeCallbacks(timeoutTask);
            if (listener == null) {
                return;
            }
            MMFullScreenInterstitialAd ad = (MMFullScreenInterstitialAd) TemplateErrorHandler.takeBest(loader.fullScreenMap, requests, listener);
            if (ad != null) {
                listener.onFullScreenInterstitialAdLoaded(ad);
            } else {
                // With no recorded error, an MMAdError with code -100 is reported.
                listener.onFullScreenInterstitialAdLoadError(error != null ? error : new MMAdError(-100));
            }
        });
    }
}
