package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * Passes an ad error to the proxy's delegate listener, along with the ad and error captured when
 * the task was built. The delegate is read at run time, so a delegate cleared by then gets
 * nothing.
 */
public final class FeedAdErrorRunnable implements Runnable {
    public final FeedAdListenerProxy holder;
    public final MMFeedAd ad;
    public final MMAdError error;

    public FeedAdErrorRunnable(FeedAdListenerProxy holder, MMFeedAd ad, MMAdError error) {
        this.holder = holder;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public final void run() {
        MMFeedAd.FeedAdInteractionListener listener = this.holder.delegate;
        if (listener != null) {
            listener.onAdError(this.ad, this.error);
        }
    }
}
