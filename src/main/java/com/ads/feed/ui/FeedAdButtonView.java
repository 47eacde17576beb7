package com.ads.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.FeedAdListenerProxy;
import com.drasadex.ads.StringUtil;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public final class FeedAdButtonView extends RelativeLayout {
    public MMFeedAd feedAd;
    public FrameLayout container;
    public FeedAdListenerProxy interactionListener;
    public OnClickListener clickListener;

    public FeedAdButtonView(Context context, OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderWidth = dpToPx(1);
        int radius = dpToPx(5);
        int borderColor = Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable = StringUtil.createColorDrawable(Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{})));
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(borderWidth, borderColor);
        return gradientDrawable;
    }

    public final int dpToPx(float f) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, getContext().getResources().getDisplayMetrics());
    }

}
