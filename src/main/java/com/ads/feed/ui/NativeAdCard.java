/*
 * Renders a native ad card from a JSON payload in one of two layouts: a WebView for HTML or URL
 * content, or a native row of icon, title and description, with an action button and a small label
 * overlaid on it. bindData keeps the listener as the AdClickAction and reads the payload fields.
 * It reports failure through onAdFailed when no usable target is present; otherwise it calls
 * buildLayout, adds a top-right close view and, for the native layout only, sets a click handler
 * on the whole card. buildLayout reads the fields that bindData sets, so it depends on bindData
 * running first, and it ends by reporting a display event and posting result 1.
 */
package com.ads.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasadex.ads.AdCloseClickListener;
import com.drasadex.ads.AdClickAction;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.OnAdClickListener;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.ads.ClickForwarder;
import com.drasadex.ads.StringUtil;
import com.drasadex.ads.AdResultRunnable;
import com.drasadex.ads.ImageLoaderManager;

import org.json.JSONObject;

/**
 * 原生广告卡片视图
 * 支持：HTML 内容，或 图标 + 标题 + 描述 + 下载按钮 + 标签
 */
public final class NativeAdCard extends AdBaseView {

    public static final int DEFAULT_MODE;
    static {
        DEFAULT_MODE = 0;
    }
    public String deepLink;
    public String clickUrl;
    /**
     * Height in dp from the payload, 80 by default; the WebView uses it as is, and the icon uses
     * it clamped by getHip.
     */
    public int height;
    /**
     * Set in bindData by casting the listener; buildLayout reports and posts a result only when
     * this is non-null.
     */
    public AdClickAction adInfo;
    public String appId;
    public long timestamp;
    public String trackingUrl;
    public String title;
    public String description;
    public String iconUrl;
    public String category;
    public String landingUrl;
    public String videoUrl;
    public String actionText;
    /**
     * Ratio of icon width to icon height, 1.0 by default.
     */
    public double scale;
    /**
     * When non-empty, this selects the WebView branch and leaves the whole-card click handler
     * unset.
     */
    public String webContent;
    public boolean muted = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    public NativeAdCard(Activity context) {
        super(context);
    }

    /**
     * Colors are parsed with Color.parseColor, which throws IllegalArgumentException on a
     * malformed string; because this runs inside bindData's try, that ends in onAdFailed.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int lineWidth = dpToPx(1);
        int round = dpToPx(5);
        int strokeColor = Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        GradientDrawable shape = StringUtil.createColorDrawable(Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{})));
        shape.setCornerRadius(round);
        shape.setStroke(lineWidth, strokeColor);

        return shape;
    }

    /**
     * 获取有效高度（限制在 60-150dp）
     */
    public int getHip() {
        // Clamps to 60–150: 40 gives 60, 200 gives 150, and the default 80 passes through
        // unchanged.
        if (height <= 60) return 60;
        if (height >= 150) return 150;
        return height;
    }

    /**
     * 获取图标缩放比例（非正值时重置为 1.0）
     */
    public double getScale() {
        // A non-positive value is overwritten in the field itself, so later reads also see 1.0.
        if (this.scale <= 0.0d) {
            this.scale = 1.0d;
        }
        return this.scale;
    }

    /**
     * 构建卡片布局（HTML 或原生两种方式）
     */
    public final void buildLayout(Context ctx) {
        // 横向 LinearLayout（图标 + 主体，或 WebView）
        LinearLayout iconSection = new LinearLayout(ctx);
        iconSection.setOrientation(LinearLayout.HORIZONTAL);
        iconSection.setGravity(Gravity.CENTER_VERTICAL);

        // 宽度取屏幕宽高中的较小值
        int screenWidth;
        // Using the smaller screen side keeps the same card width in either orientation: 1080x2340
        // and 2340x1080 both give 1080; any failure falls back to 300dp.
        try {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            if (screenWidth > screenHeight) {
                screenWidth = screenHeight;
            }
        } catch (Throwable t) {
            screenWidth = AdUtils.dpToPx(ctx, 300);
        }
        LinearLayout.LayoutParams wrapperParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapperParams.setMargins(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2));
        addView(iconSection, wrapperParams);

        // 根据内容类型选择不同布局分支
        if (!TextUtils.isEmpty(webContent)) {
            // ===== 分支一：HTML 内容模式 =====
            WebView webView = AdUtils.createWebView(ctx, adInfo);
            // Converts dp to px with rounding: 80dp at density 2.75 gives 220.5, truncated to 220.
            int h = (int) (height * ctx.getResources().getDisplayMetrics().density + 0.5f);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            iconSection.addView(webView);
            // Content that starts with either stored prefix is loaded as a URL; anything else is
            // loaded as inline markup with a null base URL.
            if (webContent.startsWith(AdUtils.xorToString(new byte[]{}, new byte[]{})) ||
                    webContent.startsWith(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                webView.loadUrl(webContent);
            } else {
                webView.loadDataWithBaseURL(null, webContent, AdUtils.xorToString(new byte[]{}, new byte[]{}),
                        AdUtils.xorToString(new byte[]{}, new byte[]{}), null);
            }
        } else {
            // ===== 分支二：原生组件模式（图标 + 标题 + 描述 + 下载按钮 + 标签） =====

            // 1. 左侧图标
            int iconSize = dpToPx(getHip() - 10);
            int iconWidth = (int) (getScale() * iconSize);
            ImageView iconView = new ImageView(ctx);
            iconView.setLayoutParams(new LinearLayout.LayoutParams(iconWidth, iconSize));
            iconView.setBackgroundColor(0xFF888888);
            iconSection.addView(iconView);
            ImageLoaderManager.getInstance(ctx).displayImage(iconView, iconUrl);

            // 2. 中部区域（竖直排列标题和描述）
            LinearLayout centerColumn = new LinearLayout(ctx);
            centerColumn.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams centerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            centerParams.setMargins(dpToPx(10), 0, dpToPx(5), 0);
            iconSection.addView(centerColumn, centerParams);

            // 2a. 标题
            TextView titleView = new TextView(ctx);
            titleView.setTextSize(18.0f);
            titleView.setTextColor(0xFF000000);
            titleView.setSingleLine(true);
            titleView.setText(this.title);
            titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            centerColumn.addView(titleView);

            // 2b. 描述
            TextView descView = new TextView(ctx);
            descView.setTextSize(12.0f);
            descView.setTextColor(0xFF888888);
            descView.setSingleLine(true);
            descView.setText(this.description);
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descParams.topMargin = dpToPx(2);
            descView.setLayoutParams(descParams);
            centerColumn.addView(descView);

            // 3. 下载按钮
            TextView downloadBtn = new TextView(ctx);
            downloadBtn.setTextSize(14.0f);
            downloadBtn.setTextColor(-1);
            downloadBtn.setSingleLine(true);
            downloadBtn.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            downloadBtn.setBackground(getDownloadViewGradientDrawable());
            FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnParams.rightMargin = dpToPx(30);
            btnParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            int padH = dpToPx(5);
            int padV = dpToPx(4);
            downloadBtn.setPadding(padH, padV, padH, padV);
            downloadBtn.setLayoutParams(btnParams);
            // The button is added to the card frame, not the row, so its gravity places it over
            // the row's right side, 30dp in from the edge.
            addView(downloadBtn);

            // 4. 右下角标签
            int labelMargin = dpToPx(5);
            TextView adLabel = new TextView(ctx);
            adLabel.setTextSize(10.0f);
            adLabel.setTextColor(0xFF888888);
            adLabel.setSingleLine(true);
            adLabel.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            labelParams.bottomMargin = labelMargin;
            labelParams.rightMargin = labelMargin;
            adLabel.setLayoutParams(labelParams);
            // The label is also added to the frame, so it sits in the bottom-right corner over the
            // row, 5dp in from both edges.
            addView(adLabel);
        }

        // ===== 通用：上报事件并通知回调 =====
        if (adInfo != null) {
            AdConfigHolder.instance.reportAdEvent(adInfo.activity, "",
                    adInfo.slotId, adInfo.placement,
                    AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    adInfo.extra, 1, "");
            adInfo.host.mainHandler.post(new AdResultRunnable(adInfo.callback, 1));
        }
    }

    /**
     * 绑定广告数据并构建视图
     */
    public final void bindData(JSONObject data, OnAdClickListener listener) {
        // The cast is outside the try, so a listener of any other type throws out of bindData
        // instead of reaching onAdFailed.
        this.adInfo = (AdClickAction) listener;

        setBackgroundColor(Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{})));

        try {
            // 1. 解析广告数据
            this.iconUrl = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.title = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.description = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.category = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.timestamp = data.optLong(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.appId = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.clickUrl = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.videoUrl = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.actionText = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

            // Missing keys fall back to 80dp height and 1.0 scale; muted is true only when the
            // stored int is exactly 1.
            this.height = data.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 80);
            this.scale = data.optDouble(AdUtils.xorToString(new byte[]{}, new byte[]{}), 1.0);
            this.muted = data.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0) == 1;
            this.webContent = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.landingUrl = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.deepLink = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            this.trackingUrl = data.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

            // 2. 校验必要数据，无数据则回调失败
            if (TextUtils.isEmpty(this.videoUrl) &&
                    TextUtils.isEmpty(this.appId) &&
                    TextUtils.isEmpty(this.clickUrl) &&
                    TextUtils.isEmpty(this.webContent) && (TextUtils.isEmpty(this.landingUrl) || TextUtils.isEmpty(this.deepLink))) {
                if (adInfo != null) {
                    AdUtils.xorToString(new byte[]{}, new byte[]{});
                    adInfo.onAdFailed();
                }
                return;
            }

            // 3. 构建内部视图
            buildLayout(getContext());

            // 4. 添加关闭按钮（右上角十字架）
            int closeSize = dpToPx(3);
            int closeIconSize = dpToPx(13);
            CloseCrossView closeView = new CloseCrossView(getContext());
            closeView.setAlpha(0.8f);
            closeView.setPadding(closeSize, closeSize, closeSize, closeSize);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            closeView.setOnClickListener(new AdCloseClickListener(this));
            addView(closeView, closeParams);

            // 5. 仅非 HTML 模式设置整体点击事件
            if (TextUtils.isEmpty(this.webContent)) {
                setOnClickListener(new ClickForwarder(this));
            }
        } catch (Throwable t) {
            // 解析异常，回调失败
            if (adInfo != null) {
                t.getMessage();
                adInfo.onAdFailed();
            }
        }
    }
}
