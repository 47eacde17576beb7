/*
 * Builds an ad popup from a JSON object and reports whether it could be shown. bind copies the
 * ad's fields into public fields, then either lays out content or reports a failure. Content is a
 * WebView when web content is present; otherwise it is an image or logo, a title, two buttons and
 * a small label. A close cross is added in both cases. The result goes to the ad's AdCallback
 * through the owning AdLoaderManager's main-thread handler. Clicks go to the listener passed to
 * bind, a PostClickListener, or a CloseClickListener built on this view.
 */
package com.ads.feed.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.ads.AdLoaderManager;
import com.drasadex.ads.AdResultRunnable;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.AdClickListener;
import com.drasadex.ads.CloseClickListener;
import com.drasadex.ads.StringUtil;
import com.drasadex.ads.ImageLoaderManager;
import com.drasadex.ads.PostClickListener;
import com.drasadex.ads.RewardAdErrorListener;

import org.json.JSONObject;

public final class AdPopupView extends AdBaseView {
    /**
     * Either a URL or inline HTML; when non-empty it replaces the image-and-text layout with a
     * WebView and disables the whole-view click.
     */
    public String  webContent;
    /**
     * Source of the activity, slot, unit, placement, owner and callback used for event reporting
     * and result dispatch; may be null, in which case bind reports nothing.
     */
    public AdClickListener adInfo;
    /**
     * Attached to the exit button in the image layout, not to the whole view.
     */
    public RewardAdErrorListener clickListener;
    public String imageUrl;
    public String logoUrl;

    /**
     * Height in dp for the WebView, defaulting to 300 when the JSON lacks the key; converted to
     * pixels with screen density in bind.
     */
    public int webViewHeight;
    public String title;
    public String description;

    public String appPackage;
    public String actionUrl;

    public String adTitle;

    public String clickUrl;

    public long adId;

    public String downloadText;

    /**
     * True only when the JSON value is exactly 1; any other number, or a missing key, leaves it
     * false.
     */
    public boolean skipEnabled = false;

    public String bannerUrl;

    public String videoUrl;

    public String mediaUrl;

    public static final int ZERO_CODE = 0;
    /**
     * Recomputed on every bind from the current configuration, so it reflects orientation at bind
     * time only.
     */
    public boolean isLandscape = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdPopupView(Context context) {
        super(context);
    }

    /**
     * Fills the fields from data, then builds the view tree in one pass; info and listener are
     * stored first because the layout and reporting steps read them. Calling it more than once
     * adds a second set of child views, since nothing is removed first.
     */
    public final void bind(JSONObject data, AdClickListener info, RewardAdErrorListener listener) {
        this.adInfo = info;
        this.clickListener = listener;
        Configuration config = this.getContext().getResources().getConfiguration();
        this.isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Keys come from AdUtils.xorToString; optString yields an empty string for a missing key,
        // which the emptiness checks below treat as absent.
        this.logoUrl = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.imageUrl = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.title = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.description = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.mediaUrl = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        // optLong yields 0 when the key is missing or not a number.
        this.adId = data.optLong(AdUtils.xorToString(new byte[0], new byte[0]));
        this.adTitle = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.videoUrl = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.actionUrl = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.clickUrl = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.webViewHeight = data.optInt(AdUtils.xorToString(new byte[0], new byte[0]), 300);
        data.optDouble(AdUtils.xorToString(new byte[0], new byte[0]), 1.0D);
        this.skipEnabled = data.optInt(AdUtils.xorToString(new byte[0], new byte[0]), 0) == 1;
        this.webContent = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.bannerUrl = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.appPackage = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        this.downloadText = data.optString(AdUtils.xorToString(new byte[0], new byte[0]));
        // Because && binds tighter than ||, the popup is built when any of actionUrl, adTitle,
        // videoUrl or webContent is non-empty, or when bannerUrl and appPackage are both
        // non-empty. Title, description and image alone do not qualify.
        if (!TextUtils.isEmpty(this.actionUrl) || !TextUtils.isEmpty(this.adTitle) || !TextUtils.isEmpty(this.videoUrl) || !TextUtils.isEmpty(this.webContent) || !TextUtils.isEmpty(this.bannerUrl) && !TextUtils.isEmpty(this.appPackage)) {
            // This local shadows the listener field; it is the one later attached to the whole
            // view, while the field goes to the exit button.
            PostClickListener clickListener = new PostClickListener(this);
            // Color.parseColor throws IllegalArgumentException if the decoded string is not a
            // valid color, which would abort bind before any view is added.
            this.setBackgroundColor(Color.parseColor(AdUtils.xorToString(new byte[0], new byte[0])));
            Context context = this.getContext();
            int padding = AdUtils.dpToPx(context, 10.0F);
            // Rounds 5dp to pixels: at density 2.0, 5 × 2 + 0.5 = 10.5, which truncates to 10.
            int smallPadding = (int) (context.getResources().getDisplayMetrics().density * 5.0F + 0.5F);
            LinearLayout contentContainer = new LinearLayout(context);
            this.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout mainContainer = new LinearLayout(context);
            mainContainer.setOrientation(LinearLayout.VERTICAL);
            mainContainer.setGravity(Gravity.CENTER_VERTICAL);
            mainContainer.setBackgroundColor(Color.TRANSPARENT);
            this.addView(mainContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Both branches size the container from the smaller screen side, so the result does
            // not depend on which side is the width.
            if (this.isLandscape) {
                Context currentContext = this.getContext();

                try {
                    // getLayoutParams returns the params passed to addView just above; editing
                    // them before the first layout pass takes effect without a requestLayout. Any
                    // failure here is swallowed and leaves the size at MATCH_PARENT.
                    ViewGroup.LayoutParams params = mainContainer.getLayoutParams();
                    DisplayMetrics metrics = currentContext.getResources().getDisplayMetrics();
                    int screenWidth = metrics.widthPixels;
                    screenWidth = screenWidth > metrics.heightPixels ? metrics.heightPixels : screenWidth;
                    // In landscape the width is 1.2 times the short side: a 1080 by 2340 screen
                    // gives 1080 × 1.2 = 1296 px.
                    params.width = (int)((float)screenWidth * 1.2F);
                    params.height = -2;
                } catch (Throwable ignored) {
                }
            } else {
                Context currentContext = this.getContext();

                try {
                    ViewGroup.LayoutParams params = mainContainer.getLayoutParams();
                    DisplayMetrics metrics = currentContext.getResources().getDisplayMetrics();
                    int screenWidth = metrics.widthPixels;
                    screenWidth = screenWidth > metrics.heightPixels ? metrics.heightPixels : screenWidth;
                    // Integer division truncates before multiplying: 1080 / 10 × 9 = 972, and 1085
                    // gives 108 × 9 = 972 as well.
                    params.width = screenWidth / 10 * 9;
                    params.height = -2;
                } catch (Throwable ignored) {
                }
            }

            boolean hasImage;
            // Web content and the native image layout are mutually exclusive; the title, label and
            // buttons exist only in the native branch.
            if (!TextUtils.isEmpty(this.webContent)) {
                float density = context.getResources().getDisplayMetrics().density;
                WebView wvAd = AdUtils.createWebView(context, this.adInfo);
                // Converts the dp height with rounding: 300 dp at density 3.0 gives 900 + 0.5,
                // which truncates to 900 px.
                int height = (int)((float)this.webViewHeight * context.getResources().getDisplayMetrics().density + 0.5F);
                wvAd.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
                mainContainer.addView(wvAd);
                // Content is either a URL to load or inline HTML
                if (!this.webContent.startsWith(AdUtils.xorToString(new byte[0], new byte[0])) && !this.webContent.startsWith(AdUtils.xorToString(new byte[0], new byte[0]))) {
                    // The null base URL and history URL mean the HTML loads without an origin; the
                    // MIME type and encoding come from decoded strings.
                    wvAd.loadDataWithBaseURL((String)null, this.webContent, AdUtils.xorToString(new byte[0], new byte[0]), AdUtils.xorToString(new byte[0], new byte[0]), (String)null);
                } else {
                    wvAd.loadUrl(this.webContent);
                }
            } else {
                FrameLayout imageContainer = new FrameLayout(this.getContext());
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageContainer.setLayoutParams(imageParams);
                // The margin is set after setLayoutParams, which still takes effect because the
                // same params object is held by the view.
                imageParams.topMargin = smallPadding;
                imageParams.weight = 1.0F;
                mainContainer.addView(imageContainer);
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);
                imageContainer.addView(imageView);

                // hasImage records whether a main image was requested, not whether it loaded; a
                // failed load still counts as true.
                if (!TextUtils.isEmpty(this.imageUrl)) {
                    ImageLoaderManager.getInstance(context);
                    String str = this.imageUrl;
                    ImageLoaderManager.displayImage(imageView, str);
                    hasImage = true;
                } else {
                    imageView.setVisibility(View.GONE);
                    hasImage = false;
                }


                LinearLayout infoBar = new LinearLayout(context);
                infoBar.setOrientation(LinearLayout.VERTICAL);
                infoBar.setGravity(Gravity.CENTER_HORIZONTAL);
                infoBar.setBackgroundColor(Color.TRANSPARENT);
                LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                barParams.setMargins(0, dpToPx(10.0F), 0, dpToPx(10.0F));
                mainContainer.addView(infoBar, barParams);
                // Without a main image, show the logo instead
                if (!hasImage) {
                    // The flag is true on short screens, where the screen height is under 360 dp,
                    // and shrinks the logo from 100 dp to 70 dp square.
                    boolean hasLogo = AdUtils.screenHeightDp(context) < 360;

                    ImageView logoView = new ImageView(context);
                    logoView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx((float)(hasLogo ? 70 : 100)), dpToPx((float)(hasLogo ? 70 : 100))));
                    logoView.setBackgroundColor(Color.TRANSPARENT);
                    infoBar.addView(logoView);
                    ImageLoaderManager.getInstance(context);
                    String str = this.logoUrl;
                    ImageLoaderManager.displayImage(logoView, str);
                }

                LinearLayout titleLayout = new LinearLayout(context);
                titleLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleParams.setMargins(dpToPx(10.0F), 0, dpToPx(5.0F), 0);
                titleParams.weight = 1.0F;
                infoBar.addView(titleLayout, titleParams);
                // Falls back to the description only when the title is empty; if both are empty
                // the text view shows nothing.
                String displayText = TextUtils.isEmpty(this.title) ? this.description : this.title;

                TextView titleText = new TextView(context);
                titleText.setTextSize(18.0F);
                titleText.setTextColor(Color.BLACK);
                titleText.setText(displayText);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleText.setLayoutParams(textParams);
                textParams.topMargin = padding;
                textParams.gravity = Gravity.CENTER;
                titleLayout.addView(titleText);

                TextView adLabel = new TextView(context);
                adLabel.setTextSize(10.0F);
                adLabel.setTextColor(Color.WHITE);
                adLabel.setSingleLine(true);
                // The label is added to this view rather than to mainContainer, with FrameLayout
                // params gravitated to the bottom-right corner.
                adLabel.setText(AdUtils.xorToString(new byte[0], new byte[0]));
                adLabel.setBackgroundColor(Color.BLACK);
                // The alpha of 60 out of 255 makes the black background about 24% opaque.
                adLabel.getBackground().setAlpha(60);
                android.widget.FrameLayout.LayoutParams labelParams = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                labelParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                this.addView(adLabel, labelParams);

                // Both buttons use width MATCH_PARENT with weight 1, so they split the row evenly;
                // when the action button is GONE the exit button takes the full row.
                LinearLayout actionBar = new LinearLayout(context);
                LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                actionBar.setOrientation(LinearLayout.HORIZONTAL);
                mainContainer.addView(actionBar, actionParams);

                TextView exitButton = new TextView(context);
                exitButton.setTextSize(18.0F);
                exitButton.setTextColor(Color.WHITE);
                exitButton.setSingleLine(true);
                exitButton.setGravity(Gravity.CENTER);
                exitButton.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                exitButton.setText(AdUtils.xorToString(new byte[0], new byte[0]));
                exitButton.setBackground(this.getExitViewGradientDrawable());
                LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                exitParams.weight = 1.0F;
                exitParams.topMargin = padding;
                exitParams.leftMargin = padding;
                exitParams.rightMargin = padding;
                exitParams.bottomMargin = dpToPx(20.0F);
                exitButton.setLayoutParams(exitParams);
                actionBar.addView(exitButton);
                exitButton.setOnClickListener(this.clickListener);

                TextView actionButton = new TextView(context);
                actionButton.setTextSize(18.0F);
                actionButton.setTextColor(Color.WHITE);
                actionButton.setSingleLine(true);
                actionButton.setGravity(Gravity.CENTER);
                int paddingPx = dpToPx(5.0F);
                actionButton.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                String buttonText = AdUtils.xorToString(new byte[0], new byte[0]);
                // The action button's visibility depends only on its decoded label, not on any ad
                // field such as downloadText.
                if (TextUtils.isEmpty(buttonText)) {
                    actionButton.setVisibility(View.GONE);
                } else {
                    actionButton.setText(buttonText);
                }

                actionButton.setBackground(this.getDownloadViewGradientDrawable());
                LinearLayout.LayoutParams actionParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                actionParams2.weight = 1.0F;
                actionParams2.topMargin = padding;
                actionParams2.leftMargin = padding;
                actionParams2.rightMargin = padding;
                actionParams2.bottomMargin = dpToPx(20.0F);
                actionButton.setLayoutParams(actionParams2);
                actionBar.addView(actionButton);
            }

            // The close cross is 14 dp square with 3 dp padding on every side, leaving 8 dp inside
            // for drawing.
            int closeMargin = dpToPx(3.0F);
            int closeSize = dpToPx(14.0F);

            View closeView = new CloseCrossView(this.getContext());
            closeView.setPadding(closeMargin, closeMargin, closeMargin, closeMargin);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            closeView.setOnClickListener(new CloseClickListener(this));
            this.addView(closeView, closeParams);
            // A WebView handles its own taps, so the whole-view click is attached only in the
            // native layout.
            if (TextUtils.isEmpty(this.webContent)) {
                this.setOnClickListener(clickListener);
            }

            // On the display path the event is reported with code 1 and the same code is posted to
            // the callback on the dispatcher's main-thread handler, so the callback runs on the
            // main thread even if bind does not.
            if (this.adInfo != null) {
                AdConfigHolder.instance.reportAdEvent(this.adInfo.activity, "", this.adInfo.slotId, this.adInfo.adUnit, AdUtils.xorToString(new byte[0], new byte[0]), this.adInfo.placement, 1, "");
                AdLoaderManager dispatcher = this.adInfo.owner;
                AdCallback callback = this.adInfo.callback;
                dispatcher.mainHandler.post(new AdResultRunnable(callback, 1));
            }
        } else {
            // Nothing to display: report the failure
            if (this.adInfo != null) {
                AdUtils.xorToString(new byte[0], new byte[0]);
                // The failure path mirrors the display path with code 3; no views are added, so
                // this view stays empty.
                AdConfigHolder.instance.reportAdEvent(this.adInfo.activity, "", this.adInfo.slotId, this.adInfo.adUnit, AdUtils.xorToString(new byte[0], new byte[0]), this.adInfo.placement, 3, "");
                AdLoaderManager dispatcher = this.adInfo.owner;
                AdCallback callback = this.adInfo.callback;
                dispatcher.mainHandler.post(new AdResultRunnable(callback, 3));
            }

        }
    }

    /**
     * Builds the exit button background with gray fill and a gray 1 dp stroke; the eight-value
     * radii array gives each of the four corners the same x and y radius of 5 dp.
     */
    private GradientDrawable getExitViewGradientDrawable() {
        int strokeWidth = this.dpToPx(1.0F);
        int radius = this.dpToPx(5.0F);
        int strokeColor = Color.GRAY;
        GradientDrawable drawable = StringUtil.createColorDrawable(strokeColor);
        drawable.setCornerRadius((float)radius);
        drawable.setCornerRadii(new float[]{(float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius});
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Fill and stroke colors come from decoded strings; parseColor throws on an invalid value,
     * which would stop bind during layout.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = this.dpToPx(1.0F);
        int radius = this.dpToPx(5.0F);
        int strokeColor = Color.parseColor(AdUtils.xorToString(new byte[0], new byte[0]));
        GradientDrawable drawable = StringUtil.createColorDrawable(Color.parseColor(AdUtils.xorToString(new byte[0], new byte[0])));
        drawable.setCornerRadius((float)radius);
        drawable.setCornerRadii(new float[]{(float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius, (float)radius});
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * Converts dp to pixels with TypedValue and truncates the result: 5 dp at density 2.625 is
     * 13.125, giving 13. This differs from the rounding used for smallPadding and the WebView
     * height.
     */
    @Override
    public final int dpToPx(float dpValue) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }
}
