package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.view.View;

/** The close cross of the feed popup card (TencentNativeAdView): closes the popup and reports it closed. */
public final class OwnerClickListener implements View.OnClickListener {
    public final FeedAdRenderListener owner;

    public OwnerClickListener(FeedAdRenderListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.owner.closeInterstitial();
        this.owner.owner.destroyAllAds();
        AdUtils.postResult(this.owner.callback, 2, this.owner.owner.mainHandler);
    }
}
