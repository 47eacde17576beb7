package com.ads.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drasadex.ads.AdLoadRunnable;
import com.drasadex.cbl.AdUtils;

public final class SplashAdView extends FrameLayout {
    public final FrameLayout adContainer;
    public final RoundCornerLayout skipContainer;
    public final TextView skipText;

    public SplashAdView(final Context context) {
        super(context);
        final Handler handler = new Handler(Looper.getMainLooper());
        this.adContainer = new FrameLayout(context);
        this.addView(adContainer, new LayoutParams(-1, -1));
        this.skipContainer = new RoundCornerLayout(context);
        this.skipContainer.setBackgroundColor(-7829368);
        final int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, context.getResources().getDisplayMetrics());
        this.skipContainer.setPadding(padding, padding, padding, padding);
        final LayoutParams layoutParams = new LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76.0f, context.getResources().getDisplayMetrics()), -2);
        layoutParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, context.getResources().getDisplayMetrics());
        layoutParams.rightMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, context.getResources().getDisplayMetrics());
        layoutParams.gravity = (0x5 | 0x30);
        this.addView(this.skipContainer, layoutParams);

        this.skipText = new TextView(context);
        this.skipText.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.skipText.setTextSize(15.0f);
        this.skipText.setTextColor(-1);
        LayoutParams textLayoutParams = new LayoutParams(-2, -2);
        textLayoutParams.gravity = Gravity.CENTER;
        this.skipContainer.addView(this.skipText, textLayoutParams);
        this.skipContainer.setVisibility(View.GONE);

        handler.postDelayed(new AdLoadRunnable(this), 15000L);
    }

    public FrameLayout getAdContainer() {
        return this.adContainer;
    }

    public FrameLayout getSkipContainer() {
        return this.skipContainer;
    }

    public void setSkipText(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.skipText.setText(text);
    }
}
