package com.drasadex.ads;

import android.view.View;

import com.ads.feed.ui.NativeAdView;

/** Click on the self popup ad: runs its click action on the view's handler. */
public final class NativeClickListener implements View.OnClickListener {
    public final NativeAdView target;

    public NativeClickListener(NativeAdView target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        target.mainHandler.post(new NativeAdViewClickTask(target));
    }
}
