package com.drasadex.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ads.feed.ui.DragLayout;

public final class AdLoaderSlot extends PopupWindow {
    public final Activity activity;
    public int offsetX;
    public int offsetY;
    public DragLayout dragLayout;
    public final SlotDragListener timerTask = new SlotDragListener(this);
    public final SlotLifecycleCallbacks lifecycleCallback = new SlotLifecycleCallbacks(this);

    public AdLoaderSlot(Activity activity, int offsetX, int offsetY) {
        super(activity);
        this.activity = activity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallback);
    }

    @Override
    public final void dismiss() {

    }

    public final void close() {
        super.dismiss();
        try {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallback);
        } catch (Throwable ignored) {
        }
    }
}
