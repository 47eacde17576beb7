/*
 * Turns one JSON ad description into a view tree inside this frame. bindData copies the JSON
 * fields into the public fields, then checks that at least one click or content target is present;
 * if none is, it only calls adInfo.notifyFailed. Otherwise it builds exactly one body in
 * innerLayout: web content in a WebView from AdUtils, a page URL in a locally configured WebView,
 * or an image, icon, title and button column. It then adds a full-size click overlay when there is
 * no web content and a close cross in the top-right corner. Last, it reports the show through
 * AdConfigHolder and posts an AdResultRunnable carrying 1 to the owner's main handler.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasadex.ads.AdClickListener;
import com.drasadex.ads.OnAdClickListener;
import com.drasadex.ads.NativeAdViewCloseListener;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.ads.AdResultRunnable;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.AdWebViewClient;
import com.drasadex.ads.StringUtil;
import com.drasadex.ads.ImageLoaderManager;
import com.drasadex.ads.NativeClickListener;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class NativeAdView extends AdBaseView {

    public static final int defaultState;

    /**
     * Width-to-height ratio used to derive web view heights from the layout width; bindData
     * defaults it to 1.0 when the key is absent.
     */
    public double aspectRatio;
    public String bodyHtml;
    public String buttonText;
    public AdClickListener adInfo;
    public String clickUrl;
    /**
     * Created by bindData only when still null, so a listener assigned before bindData is kept and
     * used by the close cross.
     */
    public NativeAdViewCloseListener closeListener;
    public String deepLink;
    public String extraText;
    public String secondaryUrl;
    public String fallbackUrl;
    public long duration;
    public String description;
    public String imageUrl;
    public String pageUrl;
    public String title;
    public String iconUrl;
    public boolean landscape = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean skipEnabled = false;

    /**
     * Web view height in dp, used only when no positive width and ratio are available; bindData
     * defaults it to 300.
     */
    public int webHeightDp;
    public String webContent;
    public String subtitle;

    static {
        defaultState = 0;
    }

    public NativeAdView(Activity activity) {
        super(activity);
    }

    /**
     * Builds the button background: a rounded rectangle with a 1 dp stroke and 5 dp corners,
     * colours parsed from strings returned by AdUtils.xorToString. Color.parseColor throws
     * IllegalArgumentException if a string is not a valid colour.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderWidth = dpToPx(1.0f);
        int cornerRadius = dpToPx(5.0f);
        int borderColor = Color.parseColor(AdUtils.xorToString(new byte[]{},
                new byte[]{}));
        GradientDrawable drawable = StringUtil.createColorDrawable(Color.parseColor(
                AdUtils.xorToString(new byte[]{},
                        new byte[]{})));
        float radius = cornerRadius;
        drawable.setCornerRadius(radius);
        // The eight equal radii give the same uniform corners as setCornerRadius above, one x/y
        // pair for each corner.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    /**
     * Creates and adds views, so it must run on the UI thread. The listener is cast to
     * AdClickListener, which throws ClassCastException for any other implementation; a null
     * listener passes the cast and leaves adInfo null, which skips the failure callback and the
     * show report.
     */
    public final void bindData(JSONObject jsonObject, OnAdClickListener adClickListener) {
        this.adInfo = (AdClickListener) adClickListener;
        // Configuration orientation 2 is ORIENTATION_LANDSCAPE; landscape selects the wider layout
        // width further down.
        landscape = getContext().getResources().getConfiguration().orientation ==
                2;

        // org.json optString returns an empty string for a missing key, so these string fields are
        // never null after bindData; optLong gives 0 for a missing duration.
        this.iconUrl = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.imageUrl = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.pageUrl = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

        this.title = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.description = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.subtitle = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.duration = jsonObject.optLong(AdUtils.xorToString(new byte[]{}, new byte[]{}));

        this.clickUrl = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.deepLink = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

        this.bodyHtml = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.extraText = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

        // A missing height key gives 300 dp and a missing ratio key gives 1.0, so the web branches
        // always have a fallback size.
        this.webHeightDp = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 300);
        this.aspectRatio = jsonObject.optDouble(AdUtils.xorToString(new byte[]{}, new byte[]{}), 1.0);
        this.buttonText = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        // Only an exact integer 1 enables skipping; a missing key, 0 or any other number leaves it
        // false.
        this.skipEnabled = (jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0) == 1);
        this.webContent = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.secondaryUrl = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        this.fallbackUrl = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

        jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

        // The ad is usable when bodyHtml, clickUrl, deepLink or webContent is non-empty, or when
        // secondaryUrl and fallbackUrl are both non-empty; a lone secondaryUrl, pageUrl or
        // imageUrl does not qualify.
        boolean y1 = !TextUtils.isEmpty(this.bodyHtml) || !TextUtils.isEmpty(this.clickUrl) || !TextUtils.isEmpty(this.deepLink) || (!TextUtils.isEmpty(this.webContent) || (!TextUtils.isEmpty(this.secondaryUrl) &&
                !TextUtils.isEmpty(this.fallbackUrl)));
        // On this path no child views are added, no show is reported, and the failure callback
        // fires only when adInfo is non-null.
        if (!y1) {
            if (this.adInfo != null) {
                AdUtils.xorToString(new byte[]{}, new byte[]{});
                this.adInfo.notifyFailed();
                return;
            }
            return;
        }
        // One listener instance built from this view, attached only to the click overlay further
        // down.
        NativeClickListener clickListener = new NativeClickListener(this);

        int backgroundColor = Color.parseColor(
                AdUtils.xorToString(new byte[]{}, new byte[]{}));
        setBackgroundColor(backgroundColor);

        Context context = getContext();

        int marginPx = AdUtils.dpToPx(context, 10.0f);

        // 5 dp rounded to the nearest pixel, e.g. density 2.75 gives 13.75 + 0.5 = 14.25,
        // truncated to 14.
        int imageTopMarginPx = (int) ((5.0f * context.getResources().getDisplayMetrics().density) + 0.5f);

        LinearLayout containerLayout = new LinearLayout(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; both layouts are stacked in this frame from
        // its top-left corner.
        addView(containerLayout, new LinearLayout.LayoutParams(-1, -2));

        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        innerLayout.setGravity(Gravity.CENTER_VERTICAL);
        innerLayout.setBackgroundColor(Color.TRANSPARENT);
        // innerLayout receives the body; its width is replaced below from the screen size, and it
        // takes the transparent background so the frame colour shows through.
        addView(innerLayout, new LinearLayout.LayoutParams(-1, -2));

        // Stays -1 if reading the display metrics throws, which turns off the ratio-based heights
        // in both web branches.
        int viewWidth = -1;
        if (landscape) {
            Context ctx = getContext();
            try {
                DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                int minEdge = Math.min(screenWidth, screenHeight);
                // Landscape width is 1.2 times the shorter screen edge, e.g. a 2340 x 1080 screen
                // gives 1080 * 1.2 = 1296 px.
                int targetWidth = (int) (minEdge * 1.2f);
                // getLayoutParams is non-null here because addView above attached params to
                // innerLayout.
                innerLayout.getLayoutParams().width = targetWidth;
                innerLayout.getLayoutParams().height = -2;
                viewWidth = targetWidth;
            } catch (Throwable ignored) {
            }
        } else {
            Context ctx = getContext();
            try {
                DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                int screenHeight = metrics.heightPixels;
                int minEdge = Math.min(screenWidth, screenHeight);
                // Portrait width is nine tenths of the shorter edge, divided first, so 1080 gives
                // 108 * 9 = 972 and 1085 also gives 972.
                int targetWidth = (minEdge / 10) * 9;
                innerLayout.getLayoutParams().width = targetWidth;
                innerLayout.getLayoutParams().height = -2;
                viewWidth = targetWidth;
            } catch (Throwable ignored) {
            }
        }
        boolean hasWebContent = !TextUtils.isEmpty(this.webContent);

        if (hasWebContent) {
            // Starts from webHeightDp in pixels, rounded; a positive width and ratio replace it,
            // e.g. 972 / 1.5 = 648 px.
            int viewHeight = (int) ((this.webHeightDp *
                    context.getResources().getDisplayMetrics().density) + 0.5f);
            if (viewWidth > 0 && this.aspectRatio > 0.0d) {
                viewHeight = (int) (viewWidth / this.aspectRatio);
            }

            WebView aWebView = AdUtils.createWebView(context, this.adInfo);

            ViewGroup.LayoutParams webViewLayoutParams = new ViewGroup.LayoutParams(-1, viewHeight);
            aWebView.setLayoutParams(webViewLayoutParams);
            innerLayout.addView(aWebView);

            // Content that starts with either prefix string is loaded as a URL; anything else is
            // treated as markup and loaded with a null base URL and the mime type and encoding
            // strings from AdUtils.
            if (this.webContent.startsWith(
                    AdUtils.xorToString(new byte[]{}, new byte[]{}))
                    || this.webContent.startsWith(
                    AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                aWebView.loadUrl(this.webContent);
            } else {
                aWebView.loadDataWithBaseURL(null, this.webContent, AdUtils.xorToString(new byte[]{}, new byte[]{}),
                        AdUtils.xorToString(new byte[]{}, new byte[]{}), null);
            }
        } else if (!TextUtils.isEmpty(this.pageUrl)) {
            // Starts at MATCH_PARENT height; the same params object is changed after addView, so
            // the derived height applies at the first layout pass.
            LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(-1, -1);
            Context ctx = getContext();
            WebView webView = new WebView(ctx);
            innerLayout.addView(webView, frameLayoutParams);
            if (viewWidth > 0 && aspectRatio > 0) {
                int dynamicHeight = (int) (viewWidth / aspectRatio);
                frameLayoutParams.height = dynamicHeight;
            }
            // Scripts, DOM storage and the database are on, file access is off, and wide viewport
            // plus overview mode fit the page to the view width.
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setAllowContentAccess(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setDomStorageEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setDatabaseEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLoadWithOverviewMode(true);
            // The database path is the app cache directory followed by the suffix decoded from
            // pathBytes below.
            String cachePath = getContext().getCacheDir().getAbsolutePath();
            byte[] pathBytes = {};
            byte[] pathKey = {};
            // xor-decode with a repeating 8-byte key
            int index = 0;
            // The key index wraps at 8, so byte i is combined with key byte i mod 8, and pathBytes
            // is changed in place.
            int keyIndex = 0;
            while (index < pathBytes.length) {
                if (keyIndex >= 8) {
                    keyIndex = 0;
                }
                pathBytes[index] ^= pathKey[keyIndex];
                index++;
                keyIndex++;
            }
            webSettings.setDatabasePath(cachePath + new String(pathBytes, StandardCharsets.UTF_8));
            webSettings.setMediaPlaybackRequiresUserGesture(true);
            // AdWebViewClient receives both the web view and adInfo, so page events in this branch
            // are handled there.
            webView.setWebViewClient(new AdWebViewClient(webView, this.adInfo));
            webView.loadUrl(this.pageUrl);
        } else {
            // Image branch: a weighted frame for the main image, then an info column with an
            // optional icon, the title and a button.
            Context ctx = getContext();
            FrameLayout imageContainerLayout = new FrameLayout(ctx);
            LinearLayout.LayoutParams imageContainerLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            imageContainerLayoutParams.topMargin = imageTopMarginPx;
            imageContainerLayout.setLayoutParams(imageContainerLayoutParams);
            // The weight is set after setLayoutParams on the same object, so it still takes
            // effect.
            imageContainerLayoutParams.weight = 1;
            innerLayout.addView(imageContainerLayout);

            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            imageContainerLayout.addView(imageView);

            // Without a main image the image view is hidden and an icon is shown in the info
            // column instead.
            boolean hasMainImage = !TextUtils.isEmpty(this.imageUrl);
            if (hasMainImage) {
                ImageLoaderManager.getInstance(context).displayImage(imageView, this.imageUrl);
            } else {
                imageView.setVisibility(View.GONE);
            }

            LinearLayout adInfoLayoutParams = new LinearLayout(context);
            adInfoLayoutParams.setOrientation(LinearLayout.VERTICAL);
            adInfoLayoutParams.setGravity(Gravity.CENTER_HORIZONTAL);
            adInfoLayoutParams.setBackgroundColor(Color.TRANSPARENT);

            LinearLayout.MarginLayoutParams adInfoLayoutMarginParams = new LinearLayout.LayoutParams(-1, -2);
            adInfoLayoutMarginParams.setMargins(0, dpToPx(10.0f), 0, dpToPx(10.0f));
            innerLayout.addView(adInfoLayoutParams, adInfoLayoutMarginParams);

            if (!hasMainImage) {
                // The value is the screen height in dp from AdUtils; below 360 the icon is 70 dp
                // square, otherwise 100 dp.
                int iconSize = AdUtils.screenHeightDp(context);
                boolean isCompact = iconSize < 360;
                ImageView iconImageView = new ImageView(context);
                int iconImageSize = dpToPx(isCompact ? 70.0f : 100.0f);
                int iconImageHeight = dpToPx(isCompact ? 70.0f : 100.0f);
                LinearLayout.LayoutParams iconImageLayoutParams = new LinearLayout.LayoutParams(iconImageSize, iconImageHeight);
                iconImageView.setLayoutParams(iconImageLayoutParams);
                iconImageView.setBackgroundColor(Color.TRANSPARENT);
                adInfoLayoutParams.addView(iconImageView);
                ImageLoaderManager.getInstance(context).displayImage(iconImageView, this.iconUrl);
            }

            LinearLayout infoTextColumnLayout = new LinearLayout(context);
            infoTextColumnLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams infoTextLayoutParams = new LinearLayout.LayoutParams(-1, -2);
            infoTextLayoutParams.setMargins(dpToPx(10.0f), 0, dpToPx(5.0f), 0);
            infoTextLayoutParams.weight = 1;
            adInfoLayoutParams.addView(infoTextColumnLayout, infoTextLayoutParams);

            // The title falls back to the description; when both are empty the text view shows an
            // empty string.
            String mainText = this.title;
            if (TextUtils.isEmpty(mainText)) {
                mainText = this.description;
            }

            TextView mainTextView = new TextView(context);
            mainTextView.setTextSize(18.0f);
            mainTextView.setTextColor(Color.BLACK);
            mainTextView.setText(mainText);
            LinearLayout.LayoutParams mainTextLayoutParams = new LinearLayout.LayoutParams(-2, -2);
            mainTextView.setLayoutParams(mainTextLayoutParams);
            mainTextLayoutParams.topMargin = marginPx;
            mainTextLayoutParams.gravity = Gravity.CENTER;
            infoTextColumnLayout.addView(mainTextView);

            // The sponsor label is added to this frame rather than innerLayout, so it sits at the
            // frame's bottom-right corner over the body.
            TextView sponsorTextView = new TextView(context);
            sponsorTextView.setTextSize(10.0f);
            sponsorTextView.setTextColor(Color.WHITE);
            sponsorTextView.setSingleLine(true);
            byte[] labelBytes = {};
            byte[] labelKey = {};
            // xor-decode with a repeating 8-byte key
            int labelIndex = 0;
            int labelKeyIndex = 0;
            while (labelIndex < labelBytes.length) {
                if (labelKeyIndex >= 8) {
                    labelKeyIndex = 0;
                }
                labelBytes[labelIndex] ^= labelKey[labelKeyIndex];
                labelIndex++;
                labelKeyIndex++;
            }
            sponsorTextView.setText(new String(labelBytes, StandardCharsets.UTF_8));
            sponsorTextView.setBackgroundColor(Color.BLACK);
            // setBackgroundColor installs a colour drawable; an alpha of 60 out of 255 makes the
            // black about 24 percent opaque.
            sponsorTextView.getBackground().setAlpha(60);
            FrameLayout.LayoutParams sponsorTextLayoutParams = new FrameLayout.LayoutParams(-2, -2);
            sponsorTextLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            addView(sponsorTextView, sponsorTextLayoutParams);

            TextView downloadTextView = new TextView(context);
            downloadTextView.setTextSize(18.0f);
            downloadTextView.setTextColor(Color.WHITE);
            downloadTextView.setSingleLine(true);
            downloadTextView.setGravity(Gravity.CENTER);
            int downloadPaddingPx = dpToPx(5.0f);
            downloadTextView.setPadding(downloadPaddingPx, downloadPaddingPx, downloadPaddingPx, downloadPaddingPx);

            // Without button text the view is hidden, but it still gets its background and margins
            // and is added to the column.
            boolean hasButtonText = !TextUtils.isEmpty(this.buttonText);
            if (!hasButtonText) {
                downloadTextView.setVisibility(View.GONE);
            } else {
                downloadTextView.setText(this.buttonText);
            }

            GradientDrawable gradientDrawable = getDownloadViewGradientDrawable();
            downloadTextView.setBackground(gradientDrawable);
            FrameLayout.LayoutParams downloadTextLayoutParams = new FrameLayout.LayoutParams(-1, -2);
            downloadTextLayoutParams.topMargin = marginPx;
            downloadTextLayoutParams.leftMargin = marginPx;
            downloadTextLayoutParams.rightMargin = marginPx;
            downloadTextLayoutParams.bottomMargin = dpToPx(20.0f);
            downloadTextView.setLayoutParams(downloadTextLayoutParams);
            innerLayout.addView(downloadTextView);
        }

        // The overlay is added only when there is no web content, so it covers the page-URL and
        // image bodies, including the sponsor label added earlier, and takes their taps.
        if (TextUtils.isEmpty(this.webContent)) {
            Context ctx = getContext();
            LinearLayout clickableOverlay = new LinearLayout(ctx);
            addView(clickableOverlay, new FrameLayout.LayoutParams(-1, -1));
            clickableOverlay.setOnClickListener(clickListener);
        }


        // A 16 dp square cross with 3 dp padding, added last so it is drawn above the overlay and
        // gets its own taps.
        int crossSize = dpToPx(3.0f);
        int crossRadius = dpToPx(16.0f);
        Context ctx = getContext();
        View crossView = new CloseCrossView(ctx);
        crossView.setPadding(crossSize, crossSize, crossSize, crossSize);
        FrameLayout.LayoutParams crossLayoutParams = new FrameLayout.LayoutParams(crossRadius, crossRadius);
        crossLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

        if (this.closeListener == null) {
            this.closeListener = new NativeAdViewCloseListener(this);
        }
        crossView.setOnClickListener(this.closeListener);
        addView(crossView, crossLayoutParams);

        // Runs only on the success path; the show is reported with event type 1, and the result 1
        // is posted to the owner's main handler so the callback runs on the main thread.
        if (this.adInfo != null) {
            String slotId = this.adInfo.slotId;
            AdConfigHolder.instance.reportAdEvent(this.adInfo.activity, "", slotId, this.adInfo.adUnit, AdUtils.xorToString(new byte[]{},
                    new byte[]{}), this.adInfo.placement, 1, "");
            this.adInfo.owner.mainHandler.post(new AdResultRunnable(this.adInfo.callback, 1));
        }
    }

    /**
     * Converts dp with the display density and truncates rather than rounds, e.g. 10 dp at density
     * 2.75 is 27.5, which becomes 27.
     */
    @Override
    public final int dpToPx(float f) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f,
                getContext().getResources().getDisplayMetrics());
    }
}
