package com.fv.ui;

import android.content.Context;
import android.widget.ImageView;

/** The start screen's small view: the app's icon. */
public class FeedView extends ImageView {
    public FeedView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
    }
}
