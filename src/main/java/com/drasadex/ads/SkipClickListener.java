package com.drasadex.ads;

import android.view.View;

import com.ads.feed.ui.FeedAdView2;

public final class SkipClickListener implements View.OnClickListener {

    public final FeedAdView2 owner;

    public SkipClickListener(FeedAdView2 adView) {
        this.owner = adView;
    }

    public final void onClick(View view) {
        FeedAdView2 adView = this.owner;
        if (adView.callback != null) {
            DelegateHolder holder = adView.callback;
            holder.delegate.manager.destroyFeedAd();
            AdPresenter presenter = holder.delegate;
            presenter.manager.notifyCallbackFailure(presenter.callback, 2);
        }

        adView.mainHandler.removeCallbacks(adView.hideTask);
    }
}
