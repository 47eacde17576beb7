package com.drasadex.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.ads.feed.ui.AdBaseView;

public final class OverlayPopupWindow extends PopupWindow {
	public static OverlayPopupWindow current;
	public final Activity activity;
	public final int gravity;
	public final long durationMillis;
	public final FrameLayout container;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final OverlayDismissTask dismissRunnable = new OverlayDismissTask(this);
	public final OverlayLifecycleCallbacks lifecycleCallbacks;

	public OverlayPopupWindow(Activity activity, long durationMillis) {
		super(activity);
    this.lifecycleCallbacks = new OverlayLifecycleCallbacks(this);
		this.activity = activity;
		this.gravity = Gravity.CENTER;
		this.durationMillis = durationMillis;
		setFocusable(false);
		setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
		setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setClippingEnabled(false);
		container = new FrameLayout(activity);
		container.setBackgroundColor(Color.TRANSPARENT);
		container.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT
		));
		setContentView(container);
	}

	public static void dismissCurrent() {
		if (current != null) {
			current.dismissAndUnregister();
			current = null;
		}
	}

	// Ignored on purpose; the window is closed through dismissAndUnregister()
	@Override
	public final void dismiss() {
	}

	public final void dismissAndUnregister() {
		super.dismiss();
		try {
			handler.removeCallbacks(dismissRunnable);
			activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
		} catch (Throwable ignore) {
		}
	}

	public final void showContent(AdBaseView adView) {
		container.addView(adView);
		container.setBackgroundColor(Color.TRANSPARENT);
		View parent = activity.findViewById(android.R.id.content);
		if (parent == null) {
			parent = activity.getWindow().getDecorView();
		}
		showAtLocation(parent, gravity, 0, 0);
		activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
		
		if (durationMillis > 0) {
			handler.postDelayed(dismissRunnable, durationMillis);
		}
	}
}
