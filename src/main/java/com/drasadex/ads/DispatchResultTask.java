/*
 * Delivers the outcome of one feed ad request. The first run sets the state's finished flag and
 * cancels its timeout. It then gives the listener the best cached ad from
 * TemplateErrorHandler.takeBest, or an error if there is none.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Collections;
import java.util.List;

/** Hands the best cached feed ad of the request to its listener, or the error. */
public final class DispatchResultTask implements Runnable {
    public final AdLoadState state;

    public DispatchResultTask(AdLoadState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        AdLoadState loadState = this.state;
        // The check and set share one lock, so only the first run delivers; later posts of this
        // task return at once.
        synchronized (loadState) {
            if (loadState.finished) {
                return;
            }
            loadState.finished = true;
        }
        // The timeout is removed once an answer is being given, so the listener is not answered
        // twice.
        loadState.handler.handler.removeCallbacks(loadState.timeoutHandler);
        if (loadState.listener == null) {
            // With no listener, the request still ends as finished, and nothing is taken from the
            // cache.
            return;
        }
        MMFeedAd ad = (MMFeedAd) TemplateErrorHandler.takeBest(loadState.handler.feedMap, (List<AdSlotKey>) loadState.pendingAds, loadState.listener);
        if (ad != null) {
            loadState.listener.onFeedAdLoaded(Collections.singletonList(ad));
        } else {
            // Without a recorded error, the listener gets a new MMAdError(-100).
            loadState.listener.onFeedAdLoadError(loadState.lastError != null ? loadState.lastError : new MMAdError(-100));
        }
    }
}
