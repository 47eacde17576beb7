package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.view.View;

/** The close cross of the unified native banner (NativeAdLayout): removes the banner and reports it closed. */
public final class ButtonClickListener implements View.OnClickListener {
    public final NativeAdLoader owner;

    public ButtonClickListener(NativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.owner.destroyBannerAds();
        AdUtils.postResult(this.owner.callback, 2, this.owner.owner.mainHandler);
    }
}
