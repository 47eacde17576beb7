package com.drasadex.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ads.feed.ui.DraggableFeedAdView;

public final class ActivityPopupWindow extends PopupWindow {
	public final Activity activity;
	public int gravity;
	public int offset;
	public DraggableFeedAdView dialogHolder;
	public final AdSourceWrapper dismissRunnable = new AdSourceWrapper(this);
	public final PopupLifecycleCallbacks lifecycleCallbacks;

	public ActivityPopupWindow(Activity activity, int gravity, int offset) {
	    super(activity);
	    this.lifecycleCallbacks = new PopupLifecycleCallbacks(this);
		this.activity = activity;
		this.gravity = gravity;
		this.offset = offset;
		setFocusable(false);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}
	// Ignored on purpose; the window is closed through dismissAndUnregister()
	@Override
	public final void dismiss() {
	}
	public final void dismissAndUnregister() {
		super.dismiss();
		try {
			activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
		} catch (Throwable ignore) {}
	}
}
