package com.drasadex.ads;

import android.view.View;

/**
 * Close cross of the floating feed icon of FeedAdLoadListener: removes the icon, tells the caller and reports.
 */
public final class FeedAdBindCallback implements View.OnClickListener {
    public final FeedAdLoadListener owner;

    public FeedAdBindCallback(FeedAdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.releaseAd(true);
        owner.owner.notifyCallbackFailure(owner.callback, 2);
        owner.owner.reportAdEvent(owner.activity, owner.positionId, owner.title, owner.adId,
                owner.slotId, owner.slotName, 2, owner.adId);
    }
}
