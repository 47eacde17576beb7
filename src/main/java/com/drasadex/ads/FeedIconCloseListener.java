package com.drasadex.ads;

import android.view.View;

/**
 * Close cross of the floating feed icon of FeedAdLoader: removes the icon, tells the caller and reports.
 */
public final class FeedIconCloseListener implements View.OnClickListener {
    public final FeedAdLoader owner;

    public FeedIconCloseListener(FeedAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.host.destroyTemplateAds();
        owner.host.destroyExtraAds();
        owner.host.notifyCallbackFailure(owner.request, 2);
        owner.host.reportAdEvent(owner.activity, owner.positionId, owner.title, owner.materialUrl,
                owner.slotId, owner.sceneId, 2, owner.materialUrl);
    }
}
