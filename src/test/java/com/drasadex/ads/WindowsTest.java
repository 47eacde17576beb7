package com.drasadex.ads;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Nothing in the app starts the countdowns, the ad session or the mask dialog: each is reached from its own calls. */
@RunWith(RobolectricTestRunner.class)
public class WindowsTest {
    private final ActivityController<Activity> ctl = Robolectric.buildActivity(Activity.class).setup();
    private final Activity act = ctl.get();

    // The mask's background colour is a hidden string: parseColor("") throws inside show()'s catch,
    // so no mask is added and no reveal task is posted; dismiss() then has nothing to close.
    @Test
    public void maskDialogStopsAtHiddenColour() {
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        int before = decor.getChildCount();
        AdDialogHelper d = AdDialogHelper.getInstance();
        d.show(act, v -> {}, v -> {});
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(before, decor.getChildCount());
        assertNull(d.maskLayout);
        assertNull(d.countdownTask);
        d.dismiss();
    }

    @Test
    public void countdownTicksProgressAndEnds() {
        CountdownHost host = new CountdownHost(act);
        int[] updates = {0};
        host.updateRunnable = () -> updates[0]++;
        host.countdownTimer = new AdCountdownTimer(host, 3000, 1000);
        host.countdownTimer.start();
        ValueAnimator anim = ValueAnimator.ofInt(0, 100).setDuration(2000);
        anim.addUpdateListener(new ProgressUpdateListener(host));
        anim.start();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, host.statusView.status);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, host.statusView.status);
        assertTrue(host.statusView.drawDarkBg);
        assertEquals(100, host.progressValue);
        assertTrue(updates[0] > 1);
    }

    @Test
    public void countdownClickSwapsOverlayForContent() {
        CountdownHost host = new CountdownHost(act);
        host.overlayView = new View(act);
        host.contentView = new View(act);
        host.layoutParams = new WindowManager.LayoutParams();
        host.windowManager.addView(host.overlayView, host.layoutParams);
        host.showing = true;
        new CountdownClickListener(host).onClick(host.overlayView);
        ShadowLooper.idleMainLooper();
        assertFalse(host.showing);
        assertFalse(host.overlayView.isAttachedToWindow());
        assertTrue(host.contentView.isAttachedToWindow());
    }

    // show() looks up its WindowManager by a hidden name: getSystemService("") is null, so it stops there.
    // The pause rule is then fed as show() would leave it: popup shown, lifecycle listener registered.
    @Test
    public void sessionStopsAtHiddenServiceAndHidesOnPause() {
        ActivityAdSession s = new ActivityAdSession(act, 17, 0);
        ActivityAdSession.current = s;
        assertThrows(NullPointerException.class, s::show);
        assertFalse(s.isShowing());
        s.setContentView(new View(act));
        s.showAtLocation(act.getWindow().getDecorView(), s.gravity, 0, 0);
        act.getApplication().registerActivityLifecycleCallbacks(s.lifecycleListener);
        s.dismiss();
        assertTrue(s.isShowing());
        ctl.pause();
        assertFalse(s.isShowing());
        ActivityAdSession.current = null;
    }
}
