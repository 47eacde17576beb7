package com.drasadex.ads;

import android.view.View;

import com.android.gs.mi.AdCallback;

/** The exit button of the reward popup (AdPopupView): closes the popup and reports it closed. */
public final class RewardAdErrorListener implements View.OnClickListener {
    public final AdLoaderManager owner;
    public final AdCallback callback;

    public RewardAdErrorListener(AdLoaderManager owner, AdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        OverlayPopupWindow.dismissCurrent();
        if (owner.rewardAdView != null) {
            AdLoaderManager.removeFromParent(owner.rewardAdView);
        }
        owner.mainHandler.post(new AdResultRunnable(callback, 2));
    }
}
