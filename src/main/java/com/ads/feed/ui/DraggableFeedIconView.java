package com.ads.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.drasadex.ads.ActivityPopup;
import com.drasadex.cbl.AdUtils;
import com.drasadex.ads.TargetSource;
import com.drasadex.ads.FeedAdListenerProxy;
import com.drasadex.ads.StringUtil;
import com.drasadex.ads.TargetHolder;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public final class DraggableFeedIconView extends FrameLayout {

    public boolean dragging = false;
    public float lastX;
    public float lastY;
    public final float touchSlop;
    public TargetSource dragListener;
    public MMFeedAd feedAd;
    public FeedAdListenerProxy interactionListener;
    public View.OnClickListener clickListener;

    public DraggableFeedIconView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    dragging = true;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (dragListener != null) {
                        // move the hosting popup by the drag offset
                        ActivityPopup popup = ((TargetHolder) dragListener).target;
                        popup.update(popup.offsetX = (int) (popup.offsetX + dx), popup.offsetY = (int) (popup.offsetY + dy), -1, -1);
                    }
                }
                break;
        }
        if (dragging) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setDragListener(TargetSource dragListener) {
        this.dragListener = dragListener;
    }

    public final int dpToPx(float f) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, getContext().getResources().getDisplayMetrics());
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderWidth = dpToPx(1);
        int radius = dpToPx(5);
        int borderColor = Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        int backgroundColor = Color.parseColor(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable = StringUtil.createColorDrawable(backgroundColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(borderWidth, borderColor);
        return gradientDrawable;
    }
}
