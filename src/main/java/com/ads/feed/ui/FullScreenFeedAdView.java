package com.ads.feed.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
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

import com.drasadex.ads.AdManager;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.CallbackCleaner;
import com.drasadex.ads.DelegateHolder;
import com.drasadex.ads.FeedAdListenerProxy;
import com.drasadex.ads.FeedVideoListenerStubB;
import com.drasadex.ads.ImageLoaderManager;
import com.drasadex.ads.SkipClickListener;
import com.drasadex.ads.StringUtil;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告全屏视图
 */
public final class FullScreenFeedAdView
        extends FrameLayout {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public DelegateHolder callback;
    public MMFeedAd feedAd;
    public FeedAdListenerProxy adEventListener;
    public ObjectAnimator pulseAnimator;
    public FrameLayout contentLayout;
    public boolean landscape = false;
    public final CallbackCleaner hideTask = new CallbackCleaner(this);
    public final int starCount;


    public FullScreenFeedAdView(Context p_context) {
        super(p_context);
        starCount = 5;
    }


    public final int dp(float p_dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, p_dp,
                getContext().getResources().getDisplayMetrics()
        );
    }

    /**
     * 获取关闭按钮的背景细边框
     */
    private GradientDrawable getCloseViewGradientDrawable() {
        int stokeWidth = dp(1);//1dp 边框宽度
        int stokeRadius = dp(10);//10dp 矩形四角为圆角
        int fillColor = Color.GRAY;//内部填充颜色
        int strokeColor = Color.GRAY; //边框颜色

        GradientDrawable gd = StringUtil.createColorDrawable(fillColor); //背景颜色
        gd.setCornerRadius(stokeRadius);
        float topRadius = stokeRadius;
        gd.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, topRadius, topRadius, topRadius, topRadius });
        gd.setStroke(stokeWidth, strokeColor); //边框颜色
        return gd;
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int stokeWidth = dp(1);//1dp 边框宽度
        int stokeRadius = dp(20);//20dp 矩形四角为圆角
        int strokeColor = Color.parseColor(AdUtils.xorToString(new byte[]{},
                new byte[]{}));
        GradientDrawable gd = StringUtil.createColorDrawable(Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}))); //背景颜色
        gd.setCornerRadius(stokeRadius);
        float topRadius = stokeRadius;
        gd.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, topRadius, topRadius, topRadius, topRadius });
        gd.setStroke(stokeWidth, strokeColor); //边框颜色
        return gd;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 竖屏时启动按钮动画
        if (!this.landscape) {
            ObjectAnimator animator = this.pulseAnimator;
            if (animator != null) {
                animator.start();
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ObjectAnimator animator = this.pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 绑定广告并构建布局
     */
    public final void bindAd(MMFeedAd p_mmFeedNativeAd, FeedAdListenerProxy p_listener, DelegateHolder callback) {

        this.feedAd = p_mmFeedNativeAd;
        this.adEventListener = p_listener;
        this.callback = callback;

        int widthPx;
        int heightpx;

        int barHeightdp = 60;


        // 外层容器/背景
        this.landscape = this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;


        this.setBackgroundColor(Color.WHITE);

        Context context = getContext();


        int padding = AdUtils.dpToPx(context, 10);
        int buttonSideMargin = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);

        FrameLayout adLayout = this.contentLayout = new FrameLayout(context);
        FrameLayout.LayoutParams adLayoutLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        this.addView(this.contentLayout, adLayoutLp);


        DisplayMetrics dm = new DisplayMetrics();
        widthPx = context.getResources().getDisplayMetrics().widthPixels;
        heightpx = AdUtils.getScreenHeightPx(context);

        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams rootViewLP = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        rootViewLP.width = widthPx;
        rootViewLP.height = heightpx;
        adLayout.addView(rootView, rootViewLP);

        FrameLayout adContentWrapper = new FrameLayout(getContext());
        adContentWrapper.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        rootView.addView(adContentWrapper);

        ImageView img = new ImageView(context);
        FrameLayout.LayoutParams showLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        img.setLayoutParams(showLayoutParams);
        img.setBackgroundColor(Color.TRANSPARENT);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setAdjustViewBounds(true);
        adContentWrapper.addView(img);

        // 视频广告
        if (p_mmFeedNativeAd.getPatternType() == 5) {


            View video = p_mmFeedNativeAd.getVideoView(context);

            FrameLayout.LayoutParams videoLayout = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            video.setLayoutParams(videoLayout);

            adContentWrapper.addView(video);
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);

            if (null != p_mmFeedNativeAd.getImageList() && p_mmFeedNativeAd.getImageList().size() > 0) {
                MMAdImage image = p_mmFeedNativeAd.getImageList().get(0);
                ImageLoaderManager.getInstance(context).displayImage(img, image.getUrl());
            } else if (null != p_mmFeedNativeAd.getIcon()) {
                MMAdImage image = p_mmFeedNativeAd.getIcon();
                ImageLoaderManager.getInstance(context).displayImage(img, image.getUrl());
            }
        }


        List<View> clickViews = new ArrayList<View>();
        clickViews.add(this);

        LinearLayout contentArea = new LinearLayout(context);
        contentArea.setOrientation(LinearLayout.VERTICAL);
        contentArea.setGravity(Gravity.CENTER);
        contentArea.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_details_content_area = new LinearLayout.LayoutParams(-1, -1);
        // 设置权重，占据剩余空间
        params_details_content_area.weight = 1;
        params_details_content_area.setMargins(0, dp(30), 0, 0);

        rootView.addView(contentArea, params_details_content_area);


        // 图标
        int iconSize;

        if (AdUtils.screenHeightDp(context) < 320) {
            iconSize = 60;
        } else {
            iconSize = 80;
        }

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                dp(iconSize),
                dp(iconSize)
        ));
        imageView.setBackgroundColor(Color.TRANSPARENT);
        contentArea.addView(imageView);

        {
            MMAdImage icon = p_mmFeedNativeAd.getIcon();
            if (null != icon && !TextUtils.isEmpty(icon.getUrl())) {
                ImageLoaderManager.getInstance(context).displayImage(imageView, icon.getUrl());
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        LinearLayout detailsContent = new LinearLayout(context);
        detailsContent.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams la = new LinearLayout.LayoutParams(-1, -2);
        la.setMargins(dp(10), 0, dp(5), 0);
        la.weight = 1;
        contentArea.addView(detailsContent, la);


        String adTitle = p_mmFeedNativeAd.getTitle();
        if (TextUtils.isEmpty(adTitle)) {
            adTitle = p_mmFeedNativeAd.getDescription();
        }

        {
            TextView detailTitle = new TextView(context);
            detailTitle.setTextSize(18);
            detailTitle.setTextColor(Color.BLACK);

            detailTitle.setText(adTitle);
            LinearLayout.LayoutParams title_ll_params = new LinearLayout.LayoutParams(-2, -2);
            detailTitle.setLayoutParams(title_ll_params);
            title_ll_params.topMargin = padding;
            title_ll_params.gravity = Gravity.CENTER;
            detailsContent.addView(detailTitle);
        }


        {
            String brand = p_mmFeedNativeAd.getBrand();
            //右下角广告标
            TextView adFlag = new TextView(context);
            adFlag.setTextSize(10);
            adFlag.setTextColor(Color.WHITE);
            adFlag.setSingleLine(true);
            adFlag.setText(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            adFlag.setBackgroundColor(Color.BLACK);
            adFlag.getBackground().setAlpha(60);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;


            adContentWrapper.addView(adFlag, layoutParams);
        }


        {
            LinearLayout regionView = new LinearLayout(context);
            // 设置父布局的排列方式（水平/垂直）
            regionView.setOrientation(LinearLayout.VERTICAL);

            LinearLayout discountPriceFamily = new LinearLayout(context);
            // 设置父布局的排列方式（水平/垂直）
            discountPriceFamily.setOrientation(LinearLayout.HORIZONTAL);
            /**
             * 标题控件
             * */
            TextView discountPriceView = new TextView(context);
            discountPriceView.setText(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));

            discountPriceView.setTextColor(0xFFFF9933);
            discountPriceView.setTextSize(20);
            discountPriceView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams discount_price_ll_params = new LinearLayout.LayoutParams(-1, -1);
            discountPriceView.setLayoutParams(discount_price_ll_params);

            discount_price_ll_params.gravity = Gravity.CENTER_VERTICAL;

            regionView.addView(discountPriceView);
            regionView.addView(discountPriceFamily);

            /**
             * 星星控件
             * */
            int start_bt_size = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
            for (int counti = 0; counti < 5; counti++) {

                ShapeSelectView star = new ShapeSelectView(context);
                star.setIndex(counti);
                LinearLayout.LayoutParams starLp = new LinearLayout.LayoutParams(start_bt_size, start_bt_size);

                star.setLayoutParams(starLp);

                if (counti < starCount) {
                    star.selected = true;
                    star.invalidate();
                } else {
                    star.setNoChooseFill(false);
                }
                discountPriceFamily.addView(star);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, // 宽度包裹内容
                    LinearLayout.LayoutParams.WRAP_CONTENT  // 高度包裹内容
            );
            layoutParams.gravity = Gravity.CENTER;
            if (this.landscape) {
                layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                contentArea.addView(regionView, layoutParams);
            } else {
                layoutParams.topMargin = padding;
                rootView.addView(regionView, layoutParams);
            }

        }

        TextView actionBtn = new TextView(context);
        actionBtn.setTextSize(18);
        actionBtn.setTextColor(Color.WHITE);
        actionBtn.setSingleLine(true);
        actionBtn.setGravity(Gravity.CENTER);
        actionBtn.setTypeface(Typeface.DEFAULT_BOLD);
        int padding10 = dp(10);
        actionBtn.setPadding(padding10, padding10, padding10, padding10);
        String ctatext = p_mmFeedNativeAd.getCTAText();
        if (TextUtils.isEmpty(ctatext)) {
            actionBtn.setVisibility(View.GONE);
        } else {
            actionBtn.setText(ctatext);

        }

        actionBtn.setBackground(this.getDownloadViewGradientDrawable());
        FrameLayout.LayoutParams buttonLp = new FrameLayout.LayoutParams(
                -1,
                -2
        );
        buttonLp.topMargin = padding;
        buttonLp.leftMargin = buttonSideMargin;
        buttonLp.rightMargin = buttonSideMargin;
        buttonLp.bottomMargin = dp(barHeightdp);
        actionBtn.setLayoutParams(buttonLp);

        rootView.addView(actionBtn);

        pulseAnimator = AdUtils.createShakeAnimator(actionBtn);
        pulseAnimator.setRepeatCount(10);

        // 横屏时隐藏内容区和按钮
        if (this.landscape) {
            contentArea.setVisibility(View.GONE);
            actionBtn.setVisibility(View.GONE);
        }

        List<View> creativeViews = new ArrayList<View>();
        creativeViews.add(actionBtn);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        p_mmFeedNativeAd.registerView(context, this, adLayout, clickViews, creativeViews, params, this.adEventListener, new FeedVideoListenerStubB());

        // 设置关闭按钮
        this.setCloseView(adLayout);

        // 5秒后执行 hideTask
        mainHandler.postDelayed(hideTask, 5000);
    }


    /**
     * 设置关闭按钮
     */
    private void setCloseView(ViewGroup parentContainer) {
        TextView closeView = new TextView(this.getContext());
        closeView.setText(AdUtils.xorToString(new byte[]{},
                new byte[]{}));
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(12);

        int vpadding = dp(2);
        int hpadding = dp(5);

        GradientDrawable fillDrawable = this.getCloseViewGradientDrawable();
        closeView.setBackground(fillDrawable);

        closeView.setPadding(hpadding, vpadding, hpadding, vpadding);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.rightMargin = dp(7);
        params.topMargin = AdUtils.getStatusBarHeight(this.getContext()) + params.rightMargin;


        // 广告未开启或频率检查不通过时，才给关闭按钮添加点击事件
        AdManager manager = AdConfigHolder.instance;
        if (!manager.isAdEnabled() || !manager.checkFrequencyRule(10, manager.requestKey, true)) {
            closeView.setOnClickListener(new SkipClickListener(this));
        }
        parentContainer.addView(closeView, params);
    }

}
