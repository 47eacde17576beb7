package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public final class ActivityAdSession extends PopupWindow {
    public final Activity activity;
    public final int gravity;
    public final long timeoutMillis;
    public FrameLayout adContainer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SessionTimeoutTask dismissTask = new SessionTimeoutTask(this);
    public final ActivityLifecycleListener lifecycleListener = new ActivityLifecycleListener(this);
    public static ActivityAdSession current;

    public ActivityAdSession(Activity activity, int gravity, long timeoutMillis) {
        super(activity);
        this.activity = activity;
        this.gravity = gravity;
        this.timeoutMillis = timeoutMillis;
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public final void dismiss() {
    }

    public final void hideSession() {
        super.dismiss();
        try {
            mainHandler.removeCallbacks(dismissTask);
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
        } catch (Throwable ignored) {
        }
    }

    public final ActivityAdSession show() {
        Context context = activity;
        current = this;
        ActivityAdSession session = current;
        WindowManager wm = (WindowManager) context.getSystemService(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        if (w > dm.heightPixels) {
            w = dm.heightPixels;
        }
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        session.getClass();
        session.setContentView(root);
        session.showAtLocation(session.activity.getWindow().getDecorView(), session.gravity, 0, 0);
        session.activity.getApplication().registerActivityLifecycleCallbacks(session.lifecycleListener);
        long ts = session.timeoutMillis;
        if (ts > 0L) {
            session.mainHandler.postDelayed(session.dismissTask, ts);
        }
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(ll, llparams);

        FrameLayout adContainer = new FrameLayout(context);
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.addView(adContainer, adParams);
        this.adContainer = adContainer;
        return this;
    }
}
