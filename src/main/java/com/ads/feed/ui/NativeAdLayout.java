package com.ads.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.drasadex.ads.ImageLoaderManager;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.ButtonClickListener;
import com.drasadex.ads.NoOpMediaListener;
import com.drasadex.ads.RemoveViewOnClick;
import com.drasadex.ads.StringUtil;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdLayout extends NativeAdContainer {
    public static int designWidth;
    public static int adHeightDip = 65;
    public final ArrayList clickableViews = new ArrayList();
    public NativeUnifiedADData adData;
    public MediaView mediaView;
    public View.OnClickListener clickListener;
    public ImageView coverView;

    public NativeAdLayout(final Context context) {
        super(context);
    }

    public static int getDefaultHeightDip() {
        if (adHeightDip <= 60) {
            return 60;
        }
        if (adHeightDip >= 150) {
            return 150;
        }
        return adHeightDip;
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        final int borderWidth = dpToPx(1.0f);
        final int cornerRadius = dpToPx(5.0f);
        final int borderColor = Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        final int backgroundColor = Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        final GradientDrawable drawable = StringUtil.createColorDrawable(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    // Scales the ad height by the longer screen side against a reference of 739
    public static void applyDesignWidth(final Context context, final int width) {
        if (width <= 0 || designWidth == width) {
            return;
        }
        try {
            final int heightDp = AdUtils.screenHeightDp(context);
            final int widthDp = AdUtils.screenWidthDp(context);
            adHeightDip = (int) ((1.0f * (heightDp > widthDp ? heightDp : widthDp) / 739.0f) * width);
            designWidth = width;
        } catch (final Throwable e) {
            adHeightDip = width;
        }
    }

    public List<View> getClickableViews() {
        return this.clickableViews;
    }

    public final void bindVideo() {
        if (this.adData.getAdPatternType() == 2 && this.mediaView != null) {
            final VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true);
            builder.setDetailPageMuted(true);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(false);
            if (this.coverView != null) {
                this.coverView.setVisibility(View.GONE);
            }
            this.mediaView.setVisibility(View.VISIBLE);
            this.adData.bindMediaView(this.mediaView, builder.build(), new NoOpMediaListener());
        }
    }

    public final int dpToPx(final float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public final void bindAd(final NativeUnifiedADData adData, final ButtonClickListener listener) {
        this.adData = adData;
        this.clickListener = listener;
        this.setBackgroundColor(-1);
        final Context context = this.getContext();

        final View bgView = new LinearLayout(context);
        addView(bgView, new LinearLayout.LayoutParams(-1, -1));

        final LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, -1);
        final int margin = dpToPx(3.0f);
        containerParams.setMargins(margin, margin, margin, margin);
        this.addView(container, containerParams);
        this.clickableViews.add(container);

        final ImageView imageView = new ImageView(context);
        final int adHeight = dpToPx(this.getDefaultHeightDip() - 10);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(adHeight, adHeight);
        imageView.setLayoutParams(imageLayoutParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        container.addView(imageView);

        this.adData.getAdPatternType();
        String iconUrl = this.adData.getIconUrl();
        String imgUrl = this.adData.getImgUrl();
        final List<String> imgList = this.adData.getImgList();
        if (TextUtils.isEmpty(imgUrl) && imgList != null && imgList.size() > 0) {
            imgUrl = imgList.get(0);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderManager.getInstance(context).getClass();
            ImageLoaderManager.displayImage(imageView, imgUrl);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final int imageHeight = dpToPx(this.getDefaultHeightDip() - 5);
            imageLayoutParams.width = (int) ((16.0f * imageHeight) / 9.0f);
            imageLayoutParams.height = imageHeight;
        } else if (!TextUtils.isEmpty(iconUrl)) {
            final ImageLoaderManager loader = ImageLoaderManager.getInstance(context);
            iconUrl = this.adData.getIconUrl();
            loader.getClass();
            ImageLoaderManager.displayImage(imageView, iconUrl);
        }
        if (this.adData.getAdPatternType() == 2) {
            final int h = dpToPx(this.getDefaultHeightDip() - 5);
            final MediaView videoView = new MediaView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (h * 16.0f / 9.0f), h);
            videoView.setBackgroundColor(Color.TRANSPARENT);
            container.addView(videoView, lp);
            videoView.setVisibility(View.GONE);
            this.coverView = imageView;
            this.mediaView = videoView;
        }
        final LinearLayout title = new LinearLayout(context);
        title.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(title, new LinearLayout.LayoutParams(-1, -1));

        final LinearLayout leftCol = new LinearLayout(context);
        leftCol.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams leftColParams = new LinearLayout.LayoutParams(-2, -2);
        leftColParams.setMargins(dpToPx(10.0f), 0, dpToPx(5.0f), 0);
        leftColParams.weight = 1.0f;
        title.addView(leftCol, leftColParams);
        final TextView titleTv = new TextView(context);
        titleTv.setTextSize(14.0f);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setText(adData.getTitle());
        titleTv.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        leftCol.addView(titleTv);

        final TextView descTv = new TextView(context);
        descTv.setTextSize(10.0f);
        descTv.setTextColor(Color.GRAY);
        descTv.setText(adData.getDesc());
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        leftLayoutParams.topMargin = dpToPx(2.0f);
        descTv.setLayoutParams(leftLayoutParams);
        leftCol.addView(descTv);
        final int pixelSize = dpToPx((this.getDefaultHeightDip() <= 80 ? this.getDefaultHeightDip() : 80) / 2);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pixelSize, pixelSize);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        layoutParams.rightMargin = dpToPx(7.0f);
        final LoadingView loadingView = new LoadingView(context);
        title.addView(loadingView, layoutParams);
        this.clickableViews.add(loadingView);

        final int closePadding = dpToPx(1.0f);
        final int size = dpToPx(9.0f);
        final View closeButton = new CloseCrossView(getContext());
        closeButton.setPadding(closePadding, closePadding, closePadding, closePadding);
        final LayoutParams closeParams = new LayoutParams(size, size);
        closeParams.topMargin = dpToPx(9.0f);
        closeParams.rightMargin = dpToPx(9.0f);
        closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        if (clickListener == null) {
            this.clickListener = new RemoveViewOnClick(this);
        }
        closeButton.setOnClickListener(clickListener);
        this.addView(closeButton, closeParams);

        final Context viewContext = this.getContext();
        try {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(-2, -2);
                setLayoutParams(params);
            }
            final DisplayMetrics displayMetrics = viewContext.getResources().getDisplayMetrics();
            final int screenWidth = displayMetrics.widthPixels;
            final int screenHeight = displayMetrics.heightPixels;
            params.width = screenWidth > screenHeight ? screenHeight : screenWidth;
            params.height = this.dpToPx(this.getDefaultHeightDip());
        } catch (final Throwable t) {
        }
    }
}
