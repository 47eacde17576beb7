package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class OverlayManager {
  public static OverlayManager instance;
  public final Handler handler = new Handler(Looper.getMainLooper());

  public WindowManager windowManager;
  public LinearLayout rootLayout;

  public FrameLayout contentLayout;

  public final DelegateTask hideRunnable = new DelegateTask(this);


  public static OverlayManager getInstance() {
    if (instance == null) {
      synchronized (OverlayManager.class) {
        if (instance == null) {
          instance = new OverlayManager();
        }
      }
    }
    return instance;
  }

  public final ViewGroup show(Activity activity, int gravity, ViewGroup attachView) {
    try {
      hide();
      windowManager = (WindowManager) activity.getSystemService(AdUtils.xorToString(new byte[]{}, new byte[]{}));
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
      } else {
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
      }


      WindowManager windowManager = (WindowManager) activity.getSystemService(AdUtils.xorToString(new byte[]{}, new byte[]{}));
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(metrics);
      int screenWidthPx = metrics.widthPixels;
      int screenHeightPx = metrics.heightPixels;
      // The overlay is as wide as the shorter side of the screen
      int width = screenWidthPx > screenHeightPx ? screenHeightPx : screenWidthPx;


      params.format = PixelFormat.TRANSLUCENT;
      params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

      params.x = 0;
      params.y = 0;
      params.gravity = gravity;
      params.width = width;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      
      rootLayout = new LinearLayout(activity.getApplicationContext());
      rootLayout.setGravity(Gravity.CENTER);
      this.windowManager.addView(rootLayout, params);

      LinearLayout linearLayout = new LinearLayout(activity.getApplicationContext());
      LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
      linearLayout.setGravity(Gravity.CENTER);
      linearLayout.setOrientation(LinearLayout.HORIZONTAL);
      rootLayout.addView(linearLayout, linearLayoutParams);


      FrameLayout frameLayout = new FrameLayout(activity.getApplicationContext());
      LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      linearLayout.addView(frameLayout, frameLayoutParams);
      contentLayout = frameLayout;
      
      handler.removeCallbacks(hideRunnable);
      handler.postDelayed(hideRunnable, 13000);

      return contentLayout;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return attachView;
  }

  public final void hide() {
    try {
      handler.removeCallbacks(hideRunnable);
      View container = rootLayout;
      if (container != null) {
        if (windowManager == null) {
          windowManager = (WindowManager) container.getContext().getSystemService(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        }
        windowManager.removeView(rootLayout);
        rootLayout = null;
      }
    } catch (Throwable ignore) {
    }
  }

}
