package com.drasadex.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.yw.game.floatmenu.DotImageView;

// Stand-in for the float-menu library's logo menu host (com.yw.game.floatmenu): the state its countdown,
// click and progress listeners (AdCountdownTimer, CountdownClickListener, ProgressUpdateListener) work on.
public class CountdownHost {
    public boolean cancelRequested;
    public AdCountdownTimer countdownTimer;
    public boolean statusLocked;
    public int statusMode;
    public DotImageView statusView;
    public boolean showing;
    public WindowManager windowManager;
    public View overlayView;
    public View contentView;
    public WindowManager.LayoutParams layoutParams;
    public int progressValue;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable updateRunnable;

    public CountdownHost(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusView = new DotImageView(context);
    }
}
