package com.drasadex.ads;

import android.view.View;

import com.ads.feed.ui.AdPopupView;

/**
 * Click listener that posts a runnable to the popup view's handler.
 */
public final class PostClickListener implements View.OnClickListener {

    public final AdPopupView target;

    public PostClickListener(AdPopupView target) {
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        target.mainHandler.post(new AdPopupViewClickTask(target));
    }
}
