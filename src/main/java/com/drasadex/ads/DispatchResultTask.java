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
        AdLoadState s = this.state;
        synchronized (s) {
            if (s.finished) {
                return;
            }
            s.finished = true;
        }
        s.handler.handler.removeCallbacks(s.timeoutHandler);
        if (s.listener == null) {
            return;
        }
        MMFeedAd ad = (MMFeedAd) TemplateErrorHandler.takeBest(s.handler.feedMap, (List<AdSlotKey>) s.pendingAds, s.listener);
        if (ad != null) {
            s.listener.onFeedAdLoaded(Collections.singletonList(ad));
        } else {
            s.listener.onFeedAdLoadError(s.lastError != null ? s.lastError : new MMAdError(-100));
        }
    }
}
