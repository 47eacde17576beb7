package com.ads.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasadex.ads.ActivityPopupWindow;
import com.drasadex.ads.AdConfigHolder;
import com.drasadex.ads.ImageLoaderManager;
import com.drasadex.ads.AdManager;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.TargetSource;
import com.drasadex.ads.AdSourceWrapper;
import com.drasadex.ads.CloseButtonListener;
import com.drasadex.ads.FeedAdListenerProxy;
import com.drasadex.ads.FeedAdBindCallback;
import com.drasadex.ads.NoOpFeedVideoListener;
import com.drasadex.ads.StringUtil;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;

public final class DraggableFeedAdView extends FrameLayout {
    public FeedAdListenerProxy adInteractionListener;
    public View.OnClickListener clickListener;
    public MMFeedAd feedAd;

    public float lastRawX;
    public float lastRawY;

    public final float touchSlop;

    public boolean isDragging = false;

    public TargetSource dragListener;

    public DraggableFeedAdView(final Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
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

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastRawX = (int) ev.getRawX();
                this.lastRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaX = ev.getRawX() - this.lastRawX;
                final float deltaY = ev.getRawY() - this.lastRawY;
                if (Math.abs(deltaX) >= this.touchSlop || Math.abs(deltaY) >= this.touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.isDragging = false;
                this.lastRawX = (int) event.getRawX();
                this.lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaX = event.getRawX() - this.lastRawX;
                final float deltaY = event.getRawY() - this.lastRawY;
                if (Math.abs(deltaX) >= this.touchSlop || Math.abs(deltaY) >= this.touchSlop) {
                    this.isDragging = true;
                    this.lastRawX = event.getRawX();
                    this.lastRawY = event.getRawY();

                    // Move the hosting popup by the drag distance
                    if (this.dragListener != null) {
                        final ActivityPopupWindow popup = ((AdSourceWrapper) this.dragListener).source;
                        popup.gravity = (int) (popup.gravity + deltaX);
                        popup.offset = (int) (popup.offset + deltaY);
                        popup.update(popup.gravity, popup.offset, -1, -1);
                    }
                }
                break;
            default:
                break;
        }
        if (this.isDragging) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public final void bindFeedAd(final MMFeedAd ad, final FeedAdListenerProxy listener, final FeedAdBindCallback clickListener) {
        this.feedAd = ad;
        this.clickListener = clickListener;
        this.adInteractionListener = listener;

        LayoutParams layoutParams = new LayoutParams(-2, -2);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        final Context context = getContext();
        final int iconSize = dpToPx(getDefaultHeightDip());

        final LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams containerParams = new LayoutParams(-2, -2);
        containerParams.gravity = Gravity.CENTER;
        addView(container, containerParams);

        final ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imageLayoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageLayoutParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        container.addView(imageView);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (this.feedAd.getImageList() != null && this.feedAd.getImageList().size() > 0) {
            final MMAdImage image = this.feedAd.getImageList().get(0);
            final ImageLoaderManager loader = ImageLoaderManager.getInstance(context);
            final String url = image.getUrl();
            loader.getClass();
            ImageLoaderManager.displayImage(imageView, url);

            float aspectRatio = 1.5f;
            if (image.getWidth() > 0 && image.getHeight() > 0) {
                aspectRatio = image.getWidth() * 1.0f / image.getHeight();
            }
            imageLayoutParams.width = (int) (iconSize * aspectRatio);
            imageLayoutParams.height = iconSize;
        } else {
            final MMAdImage icon = this.feedAd.getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                final ImageLoaderManager loader2 = ImageLoaderManager.getInstance(context);
                final String url2 = icon.getUrl();
                loader2.getClass();
                ImageLoaderManager.displayImage(imageView, url2);
            }
        }

        this.feedAd.getBrand();

        final TextView brandTextView = new TextView(context);
        brandTextView.setTextSize(8.0f);
        brandTextView.setTextColor(-1);
        brandTextView.setSingleLine(true);
        brandTextView.setText(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        brandTextView.setBackgroundColor(Color.argb(80, 0, 0, 0));
        FrameLayout.LayoutParams brandParams = new FrameLayout.LayoutParams(-2, -2);
        brandParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        brandParams.rightMargin = dpToPx(3.0f);
        brandParams.bottomMargin = dpToPx(1.0f);
        brandTextView.setLayoutParams(brandParams);
        addView(brandTextView);

        final ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(this);
        final ArrayList<View> creativeViews = new ArrayList<>();
        creativeViews.add(this);

        FrameLayout.LayoutParams adContainerLayoutParams = new FrameLayout.LayoutParams(0, 0);
        this.feedAd.registerView(context, this, container, clickableViews, creativeViews, adContainerLayoutParams, this.adInteractionListener, new NoOpFeedVideoListener());

        final int closeBtnMargin = dpToPx(3.0f);
        final int closeBtnSize = dpToPx(14.0f);
        final View closeButton = new CloseCrossView(getContext());
        closeButton.setPadding(closeBtnMargin, closeBtnMargin, closeBtnMargin, closeBtnMargin);
        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(closeBtnSize, closeBtnSize);
        closeButtonParams.rightMargin = dpToPx(5.0f);
        closeButtonParams.topMargin = closeButtonParams.rightMargin;
        closeButtonParams.gravity = (Gravity.RIGHT | Gravity.TOP);
        if (this.clickListener == null) {
            this.clickListener = new CloseButtonListener(this);
        }
        AdManager manager = AdConfigHolder.instance;
        // The close button only reacts when the frequency rule does not block it
        if (!manager.isAdEnabled() || !manager.checkFrequencyRule(9, manager.requestKey, true)) {
            closeButton.setOnClickListener(this.clickListener);
        }
        addView(closeButton, closeButtonParams);
    }

    public void setDragListener(final TargetSource listener) {
        this.dragListener = listener;
    }

    public final int dpToPx(final float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private static int getDefaultHeightDip() {
        return 60;
    }
}
