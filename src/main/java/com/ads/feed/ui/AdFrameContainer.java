/*
 * A FrameLayout subclass that adds nothing beyond the single-context constructor.
 */
package com.ads.feed.ui;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdFrameContainer extends FrameLayout {

    public AdFrameContainer(Context context) {
        super(context);
    }
}
