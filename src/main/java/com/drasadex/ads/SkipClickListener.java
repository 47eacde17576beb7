/*
 * Skip handler for a full-screen feed view: when the view has a callback, it destroys the
 * manager's feed ad and sends result 2 through the failure path.
 */
package com.drasadex.ads;

import android.view.View;

import com.ads.feed.ui.FullScreenFeedAdView;

public final class SkipClickListener implements View.OnClickListener {

    public final FullScreenFeedAdView owner;

    public SkipClickListener(FullScreenFeedAdView adView) {
        this.owner = adView;
    }

    public final void onClick(View view) {
        FullScreenFeedAdView adView = this.owner;
        if (adView.callback != null) {
            DelegateHolder holder = adView.callback;
            holder.delegate.manager.destroyFeedAd();
            AdPresenter presenter = holder.delegate;
            presenter.manager.notifyCallbackFailure(presenter.callback, 2);
        }

        // Runs even without a callback, so the pending hide task cannot fire after the click.
        adView.mainHandler.removeCallbacks(adView.hideTask);
    }
}
