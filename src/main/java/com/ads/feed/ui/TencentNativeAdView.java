package com.ads.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.RemoveViewOnClick;
import com.drasadex.ads.StringUtil;
import com.drasadex.ads.ImageLoaderManager;
import com.drasadex.ads.OwnerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容广告（信息流）
 */
public final class TencentNativeAdView
        extends FrameLayout {

    public final ArrayList clickableViews = new ArrayList();
    public View.OnClickListener closeListener;
    public NativeUnifiedADData nativeAd;
    public NativeAdContainer adContainer;
    public LinearLayout infoLayout;
    public MediaView mediaView;


    public TencentNativeAdView(Context p_context) {
        super(p_context);
    }


    public final int dp(float p_dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                p_dp, this.getContext().getResources().getDisplayMetrics());
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int stokeWidth = this.dp(1);//1dp 边框宽度
        int stokeRadius = this.dp(5);//5dp 圆角
        int strokeColor = Color.parseColor(AdUtils.xorToString(new byte[]{},
                new byte[]{}));
        GradientDrawable gd = StringUtil.createColorDrawable(Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}))); //背景颜色
        float v = (float) stokeRadius;
        gd.setCornerRadius(v);
        // 仅下方两角为圆角
        gd.setCornerRadii(new float[]{0, 0, 0, 0, v, v, v, v });

        gd.setStroke(stokeWidth, strokeColor); //边框颜色
        return gd;
    }

    public List<View> getClickableViews() {
        return this.clickableViews;
    }

    public MediaView getMediaView() {
        return this.mediaView;
    }

    public NativeAdContainer getNativeAdContainer() {
        return this.adContainer;
    }


    public final void bindAd(NativeUnifiedADData nativeAdData, OwnerClickListener p_listener) {
        this.nativeAd = nativeAdData;
        this.closeListener = p_listener;

        int topContainerMargin;
        int padding;

        Context context = this.getContext();
        this.adContainer = new NativeAdContainer(context);
        FrameLayout.LayoutParams adContainLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        adContainLp.gravity = Gravity.CENTER;
        this.addView(this.adContainer, adContainLp);


        this.infoLayout = new LinearLayout(context);
        this.infoLayout.setOrientation(LinearLayout.VERTICAL);
        this.infoLayout.setGravity(Gravity.CENTER);
        this.infoLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams rootViewLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        topContainerMargin = this.dp(2);
        padding = this.dp(5);
        rootViewLP.setMargins(padding, topContainerMargin, padding, topContainerMargin);

        rootViewLP.gravity = Gravity.CENTER;

        this.adContainer.addView(this.infoLayout, rootViewLP);
        this.clickableViews.add(this.infoLayout);

        FrameLayout media = new FrameLayout(this.getContext());
        media.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.infoLayout.addView(media);

        this.mediaView = new MediaView(context);
        this.mediaView.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        media.addView(imageView, imageLp);
        media.addView(this.mediaView, imageLp);


        int adPatternType = this.nativeAd.getAdPatternType();
        if (adPatternType == 2) {
            imageView.setVisibility(GONE);
            this.mediaView.setVisibility(VISIBLE);
        } else if (adPatternType == 1) {
            ImageLoaderManager.getInstance(context).displayImage(imageView, this.nativeAd.getImgUrl());
            imageView.setVisibility(VISIBLE);
            this.mediaView.setVisibility(GONE);
        } else if (adPatternType == 3) {
            ImageLoaderManager.getInstance(context).displayImage(imageView, (String) this.nativeAd.getImgList().get(0));
            imageView.setVisibility(VISIBLE);
            this.mediaView.setVisibility(GONE);
        }

        TextView textView = new TextView(context);
        textView.setTextSize(18);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        padding = this.dp(5);
        textView.setPadding(padding, padding, padding, padding);

        this.clickableViews.add(textView);

        if (!this.nativeAd.isAppAd()) {
            textView.setText(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
        } else {
            int appStatus = this.nativeAd.getAppStatus();
            if (appStatus == 0) {
                textView.setText(AdUtils.xorToString(new byte[]{},
                        new byte[]{}));
            } else if (appStatus == 1) {
                textView.setText(AdUtils.xorToString(new byte[]{},
                        new byte[]{}));
            } else if (appStatus == 2) {
                textView.setText(AdUtils.xorToString(new byte[]{},
                        new byte[]{}));
            } else if (appStatus == 4) {
                // 显示下载进度
                textView.setText(this.nativeAd.getProgress()
                        + AdUtils.xorToString(new byte[]{}, new byte[]{}));
            } else if (appStatus == 8) {
                textView.setText(AdUtils.xorToString(new byte[]{},
                        new byte[]{}));
            } else if (appStatus == 16) {
                textView.setText(AdUtils.xorToString(new byte[]{},
                        new byte[]{}));
            } else {
                textView.setText(AdUtils.xorToString(new byte[]{},
                        new byte[]{}));
            }
        }

        textView.setBackgroundDrawable(this.getDownloadViewGradientDrawable());
        FrameLayout.LayoutParams buttonLp = new FrameLayout.LayoutParams(
                -1,
                -2
        );
        textView.setLayoutParams(buttonLp);
        this.infoLayout.addView(textView);

        int padding4dp = dp(4);
        int px20dp = dp(15);
        View close = new CloseCrossView(this.getContext());
        close.setPadding(padding4dp, padding4dp, padding4dp, padding4dp);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(px20dp, px20dp);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        if (null == this.closeListener) {
            this.closeListener = new RemoveViewOnClick(this);
        }
        close.setOnClickListener(this.closeListener);
        this.adContainer.addView(close, params);


    }
}
