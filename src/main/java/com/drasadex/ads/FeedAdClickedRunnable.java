/*
 * Passes a click on its feed ad to the proxy's delegate listener. The delegate is read at run
 * time, so if it has been cleared by then, nothing is called.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public final class FeedAdClickedRunnable implements Runnable {
    public final FeedAdListenerProxy holder;
    public final MMFeedAd ad;

    public FeedAdClickedRunnable(FeedAdListenerProxy holder, MMFeedAd ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public final void run() {
        MMFeedAd.FeedAdInteractionListener listener = this.holder.delegate;
        if (listener != null) {
            listener.onAdClicked(this.ad);
        }
    }
}
