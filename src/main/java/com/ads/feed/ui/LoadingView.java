package com.ads.feed.ui;

import android.content.Context;
import android.widget.ProgressBar;

/** The spinning call-to-action mark at the end of the unified native banner (NativeAdLayout). */
public final class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
