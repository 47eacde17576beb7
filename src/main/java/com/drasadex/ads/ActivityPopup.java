/*
 * A transparent, wrap-content popup window bound to one activity, which carries x/y offsets and a
 * draggable feed icon view. The constructor registers a lifecycle watcher with the application.
 * Because the dismiss override does nothing, dismissSafely is the path that closes the window and
 * also unregisters that watcher.
 */
package com.drasadex.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ads.feed.ui.DraggableFeedIconView;

public final class ActivityPopup extends PopupWindow {
    public final Activity activity;
    public int offsetY;
    public final TargetHolder dismissListener = new TargetHolder(this);

    public DraggableFeedIconView loader;
    public int offsetX;
    public final LifecycleWatcher lifecycleCallbacks = new LifecycleWatcher(this);

    public ActivityPopup(Activity activity, int offsetX, int offsetY) {
        super(activity);
        this.activity = activity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Not focusable, so key events keep reaching the activity underneath rather than the
        // popup.
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public final void dismissSafely() {
        super.dismiss();
        try {
            // This is the only unregistration matching the constructor's registration. A failure
            // here is swallowed, because the window is already closed by then.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        } catch (Throwable e) {
            // ignored
        }
    }

    // Plain dismiss requests are ignored; only dismissSafely() closes the popup.
    @Override
    public final void dismiss() {

    }
}
