package com.drasadex.ads;

import com.ads.feed.ui.FullScreenFeedAdView;

/**
 * Ends the full-screen feed ad 5 s after it was bound, as its skip button does.
 */
public final class CallbackCleaner implements Runnable {
    public final FullScreenFeedAdView view;

    public CallbackCleaner(FullScreenFeedAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        DelegateHolder holder = view.callback;
        if (holder != null) {
            holder.delegate.manager.destroyFeedAd();
            holder.delegate.manager.notifyCallbackFailure(holder.delegate.callback, 2);
        }
    }
}
