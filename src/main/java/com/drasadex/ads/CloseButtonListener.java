package com.drasadex.ads;

import android.view.View;

/** Fallback close of an ad view that got no close listener: takes the view off its parent. */
public final class CloseButtonListener implements View.OnClickListener {
    public final View view;

    public CloseButtonListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AdManager.removeFromParent(this.view);
    }
}
