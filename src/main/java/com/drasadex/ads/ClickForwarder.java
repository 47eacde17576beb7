package com.drasadex.ads;

import android.view.View;

import com.ads.feed.ui.NativeAdCard;

/** Click on the self banner card: runs its click action on the card's handler. */
public final class ClickForwarder implements View.OnClickListener {
    public final NativeAdCard target;

    public ClickForwarder(NativeAdCard target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        target.mainHandler.post(new AdClickHandler(target));
    }
}
