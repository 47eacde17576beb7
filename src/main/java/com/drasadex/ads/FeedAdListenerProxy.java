/*
 * Receives feed ad interaction callbacks on whatever thread the SDK uses and re-posts each one to
 * the main handler of the AdManager held in AdConfigHolder.instance. Each event is wrapped in its
 * own runnable carrying this proxy and the event data. The delegate is not called directly here;
 * any handling happens later on the main thread inside those runnables.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public final class FeedAdListenerProxy implements MMFeedAd.FeedAdInteractionListener {
    public final MMFeedAd.FeedAdInteractionListener delegate;

    public FeedAdListenerProxy(MMFeedAd.FeedAdInteractionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdShown(MMFeedAd ad) {
        String tag = AdManager.TAG;
        AdManager manager = AdConfigHolder.instance;
        FeedAdShownRunnable runnable = new FeedAdShownRunnable(this, ad);
        manager.mainHandler.post(runnable);
    }

    @Override
    public final void onAdError(MMFeedAd ad, MMAdError error) {
        String tag = AdManager.TAG;
        AdManager manager = AdConfigHolder.instance;
        // The error is captured together with the ad, so the main-thread task reports the same
        // failure that arrived on this thread.
        FeedAdErrorRunnable runnable = new FeedAdErrorRunnable(this, ad, error);
        manager.mainHandler.post(runnable);
    }

    @Override
    public final void onAdClosed(MMFeedAd ad) {
        String tag = AdManager.TAG;
        AdManager manager = AdConfigHolder.instance;
        FeedAdClosedTask task = new FeedAdClosedTask(this, ad);
        manager.mainHandler.post(task);
    }

    @Override
    public final void onAdClicked(MMFeedAd ad) {
        String tag = AdManager.TAG;
        AdManager manager = AdConfigHolder.instance;
        FeedAdClickedRunnable runnable = new FeedAdClickedRunnable(this, ad);
        manager.mainHandler.post(runnable);
    }
}
