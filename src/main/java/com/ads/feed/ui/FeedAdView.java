package com.ads.feed.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasadex.ads.ActionClickListener;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.ads.AdManager;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.ClickListener;
import com.drasadex.ads.FeedAdListenerProxy;
import com.drasadex.ads.NoOpFeedVideoListener;
import com.drasadex.ads.FlagHolder;
import com.drasadex.ads.ImageLoaderManager;
import com.drasadex.ads.StringUtil;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdView extends FrameLayout {
    public MMFeedAd feedAd;
    public ObjectAnimator animator;
    public FrameLayout adContainer;
    public FeedAdListenerProxy interactionListener;
    public View.OnClickListener clickListener;
    public boolean landscape = false;

    public final int starCount = 5;

    public FeedAdView(Context context) {
        super(context);
    }

    public final int dpToPx(float f) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!landscape && animator != null) {
            animator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void bind(MMFeedAd feedAd, FeedAdListenerProxy interactionListener, ActionClickListener clickListener) {
        this.feedAd = feedAd;
        this.interactionListener = interactionListener;
        this.clickListener = clickListener;
        this.landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        this.setBackgroundColor(Color.TRANSPARENT);

        Context context = getContext();
        int padding10 = AdUtils.dpToPx(context, 10);
        int px = (int) (context.getResources().getDisplayMetrics().density * 50 + 0.5f);
        FrameLayout v = new FrameLayout(context);
        v.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParamsTemp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        try {
            boolean enabled = FlagHolder.initialized;
            AdManager adManager = AdConfigHolder.instance;
            if (adManager.isAdEnabled() && adManager.splashVisible) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                displayMetrics = context.getResources().getDisplayMetrics();
                layoutParamsTemp.width = displayMetrics.widthPixels;
                layoutParamsTemp.height = AdUtils.getScreenHeightPx(context);

            }
        } catch (Throwable ignored) {
        }
        addView(v, layoutParamsTemp);

        adContainer = new FrameLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(adContainer, layoutParams);

        LinearLayout adContainerTemp = new LinearLayout(context);
        adContainerTemp.setOrientation(LinearLayout.VERTICAL);
        adContainerTemp.setGravity(Gravity.CENTER_VERTICAL);
        adContainerTemp.setBackgroundColor(Color.WHITE);
        android.widget.FrameLayout.LayoutParams layoutParamsTemp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTemp2.gravity = Gravity.CENTER;
        adContainer.addView(adContainerTemp, layoutParamsTemp2);

        int layoutOrientation = getResources().getConfiguration().orientation;
        try {
            if (layoutOrientation == 1) {
                ViewGroup.LayoutParams mMediaViewLp = adContainerTemp.getLayoutParams();
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int w = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                mMediaViewLp.width = (w / 10) * 9;
                mMediaViewLp.height = LayoutParams.WRAP_CONTENT;
            } else {
                ViewGroup.LayoutParams mMediaViewLp = adContainerTemp.getLayoutParams();
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int w = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                mMediaViewLp.width = (int) (1.2f * w);
                mMediaViewLp.height = LayoutParams.WRAP_CONTENT;
            }
        } catch (Throwable ignored) {
        }
        FrameLayout mediaContainer = new FrameLayout(getContext());
        LinearLayout.LayoutParams layoutParamMc = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mediaContainer.setLayoutParams(layoutParamMc);
        adContainerTemp.addView(mediaContainer);

        ImageView creativeImageView = new ImageView(context);
        creativeImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        creativeImageView.setBackgroundColor(Color.TRANSPARENT);
        creativeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        creativeImageView.setAdjustViewBounds(true);
        mediaContainer.addView(creativeImageView);
        if (5 == feedAd.getPatternType()) {
            View mAdView = feedAd.getVideoView(context);
            mAdView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mediaContainer.addView(mAdView);
            creativeImageView.setVisibility(View.GONE);
        } else {
            creativeImageView.setVisibility(View.VISIBLE);
            if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
                MMAdImage img = feedAd.getImageList().get(0);
                ImageLoaderManager.getInstance(context).displayImage(creativeImageView, img.getUrl());
            } else if (feedAd.getIcon() != null) {
                MMAdImage img = feedAd.getIcon();
                ImageLoaderManager.getInstance(context).displayImage(creativeImageView, img.getUrl());
            }
        }

        View view = this;
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);

        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setBackgroundColor(Color.TRANSPARENT);
        android.widget.LinearLayout.LayoutParams layoutParamsTe2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTe2.setMargins(0, dpToPx(10), 0, dpToPx(10));
        adContainerTemp.addView(topLayout, layoutParamsTe2);
        boolean isScreenSmallHeight = false;
        int screenHeightDp = AdUtils.screenHeightDp(context);
        if (screenHeightDp < 360) {
            isScreenSmallHeight = true;
        }

        ImageView mIvLargeImage = new ImageView(context);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(dpToPx(isScreenSmallHeight ? 70 : 100), dpToPx(isScreenSmallHeight ? 70 : 100));
        mIvLargeImage.setLayoutParams(iconLayoutParams);
        mIvLargeImage.setBackgroundColor(Color.TRANSPARENT);
        topLayout.addView(mIvLargeImage);
        {
            MMAdImage image = feedAd.getIcon();
            if (image == null || TextUtils.isEmpty(image.getUrl())) {
                mIvLargeImage.setVisibility(GONE);
            } else {
                ImageLoaderManager.getInstance(context).displayImage(mIvLargeImage, image.getUrl());
            }
        }

        LinearLayout titleDescLayout = new LinearLayout(context);
        titleDescLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams titleDescLayout1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleDescLayout1.setMargins(dpToPx(10), 0, dpToPx(5), 0);
        titleDescLayout1.weight = 1f;
        topLayout.addView(titleDescLayout, titleDescLayout1);

        String title = feedAd.getTitle();
        TextView tvAppTitle = new TextView(context);
        tvAppTitle.setTextSize(18);
        tvAppTitle.setTextColor(Color.BLACK);
        tvAppTitle.setText(TextUtils.isEmpty(title) ? feedAd.getDescription() : title);
        LinearLayout.LayoutParams title1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvAppTitle.setLayoutParams(title1);
        title1.topMargin = padding10;
        title1.gravity = Gravity.CENTER;
        titleDescLayout.addView(tvAppTitle);

        String brand = feedAd.getBrand();
        TextView tvDesc = new TextView(context);
        tvDesc.setTextSize(10);
        tvDesc.setTextColor(Color.WHITE);
        tvDesc.setSingleLine(true);
        brand = AdUtils.xorToString(new byte[]{}, new byte[]{});
        tvDesc.setText(brand);
        tvDesc.setBackgroundColor(Color.BLACK);
        tvDesc.getBackground().setAlpha(60);
        FrameLayout.LayoutParams layoutParamBrand = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamBrand.gravity = (Gravity.BOTTOM|Gravity.RIGHT);
        mediaContainer.addView(tvDesc, layoutParamBrand);

        // rating block: a text line above a row of five stars
        int starCount = this.starCount;
        LinearLayout starLayout = new LinearLayout(context);
        starLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout starRow = new LinearLayout(context);
        starRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView starTextView = new TextView(context);
        starTextView.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        starTextView.setTextColor(0xFFFF9933);
        starTextView.setTextSize(20);
        starTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams starTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        starTextView.setLayoutParams(starTextParams);
        starTextParams.gravity = Gravity.CENTER_VERTICAL;
        starLayout.addView(starTextView);
        starLayout.addView(starRow);
        int starSize = (int) (context.getResources().getDisplayMetrics().density * 20 + 0.5f);
        for (int i = 0; i < 5; i++) {
            ShapeSelectView star = new ShapeSelectView(context);
            star.setIndex(i);
            star.setLayoutParams(new LinearLayout.LayoutParams(starSize, starSize));
            if (i < starCount) {
                star.selected = true;
                star.invalidate();
            } else {
                star.setNoChooseFill(false);
            }
            starRow.addView(star);
        }
        LinearLayout.LayoutParams layoutParamStar = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamStar.gravity = Gravity.CENTER;
        if (landscape) {
            layoutParamStar.gravity = (Gravity.CENTER_VERTICAL|Gravity.RIGHT);
            topLayout.addView(starLayout, layoutParamStar);
        } else {
            layoutParamStar.topMargin = padding10;
            adContainerTemp.addView(starLayout, layoutParamStar);
        }

        TextView tvDownload = new TextView(context);
        tvDownload.setTextSize(18);
        tvDownload.setTextColor(Color.WHITE);
        tvDownload.setSingleLine(true);
        tvDownload.setGravity(Gravity.CENTER);
        tvDownload.setTypeface(Typeface.DEFAULT_BOLD);
        tvDownload.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        String buttonText = feedAd.getCTAText();
        if (TextUtils.isEmpty(buttonText)) {
            tvDownload.setVisibility(View.GONE);
        } else {
            tvDownload.setText(buttonText);
        }
        tvDownload.setBackground(getDownloadViewGradientDrawable());
        FrameLayout.LayoutParams downloadParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        downloadParams.topMargin = padding10;
        downloadParams.leftMargin = px;
        downloadParams.rightMargin = px;
        downloadParams.bottomMargin = px;
        tvDownload.setLayoutParams(downloadParams);
        adContainerTemp.addView(tvDownload);

        animator = AdUtils.createShakeAnimator(tvDownload);
        animator.setRepeatCount(100);

        if (landscape) {
            topLayout.setVisibility(GONE);
            tvDownload.setVisibility(GONE);
        }

        List<View> clickViews2 = new ArrayList<>();
        clickViews2.add(tvDownload);

        FrameLayout.LayoutParams registerParams = new FrameLayout.LayoutParams(0, 0);
        feedAd.registerView(context, view, adContainer, clickViews,
                clickViews2, registerParams, interactionListener, new NoOpFeedVideoListener());

        boolean enabled = FlagHolder.initialized;
        AdManager adManager = AdConfigHolder.instance;
        if (adManager.isAdEnabled() && !adManager.skipFlag) {
            FrameLayout container = adContainer;
            int padding = this.dpToPx(3);
            int width = this.dpToPx(12);
            CloseCrossView closeButton = new CloseCrossView(getContext());
            closeButton.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(width, width);
            int margin = this.dpToPx(6);
            layoutParams2.topMargin = margin;
            layoutParams2.rightMargin = margin;
            layoutParams2.gravity = Gravity.TOP | Gravity.RIGHT;
            if (this.clickListener == null) {
                this.clickListener = new ClickListener();
            }
            if (!adManager.isAdEnabled() || !adManager.checkFrequencyRule(3, adManager.requestKey, true)) {
                closeButton.setOnClickListener(this.clickListener);
            }
            container.addView(closeButton, layoutParams2);
        } else {
            FrameLayout container = adContainer;
            int padding = this.dpToPx(4);
            int width = this.dpToPx(16);
            CloseCrossView closeButton = new CloseCrossView(getContext());
            closeButton.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(width, width);
            int margin = this.dpToPx(6);
            layoutParams2.topMargin = margin;
            layoutParams2.rightMargin = margin;
            layoutParams2.gravity = Gravity.TOP | Gravity.RIGHT;
            if (this.clickListener == null) {
                this.clickListener = new ClickListener();
            }
            closeButton.setOnClickListener(this.clickListener);
            container.addView(closeButton, layoutParams2);
        }
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderWidth = dpToPx(1);
        int radius = dpToPx(20);
        int borderColor = Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable = StringUtil.createColorDrawable(Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{})));
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        gradientDrawable.setStroke(borderWidth, borderColor);
        return gradientDrawable;
    }

}
