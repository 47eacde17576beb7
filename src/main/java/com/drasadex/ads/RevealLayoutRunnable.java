package com.drasadex.ads;

import android.view.View;
import android.widget.LinearLayout;

// Shows the mask dialog's white panel once its delay has run out
public final class RevealLayoutRunnable implements Runnable {
    public final AdDialogHelper helper;
    public final LinearLayout layout;

    public RevealLayoutRunnable(AdDialogHelper helper, LinearLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public final void run() {
        layout.setVisibility(View.VISIBLE);
    }
}
