package com.drasadex.ads;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Gravity;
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
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();

    // The mask's background colour is a hidden string: parseColor("") throws inside show()'s catch,
    // so no mask is added and no reveal task is posted; dismiss() then has nothing to close.
    @Test
    public void maskDialogStopsAtHiddenColour() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        AdDialogHelper dialog = AdDialogHelper.getInstance();
        dialog.show(activity, v -> {}, v -> {});
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(before, decor.getChildCount());
        assertNull(dialog.maskLayout);
        assertNull(dialog.countdownTask);
        dialog.dismiss();
    }

    @Test
    public void countdownTicksProgressAndEnds() {
        CountdownHost host = new CountdownHost(activity);
        int[] updates = {0};
        host.updateRunnable = () -> updates[0]++;
        host.countdownTimer = new AdCountdownTimer(host, 3000, 1000);
        host.countdownTimer.start();
        ValueAnimator animator = ValueAnimator.ofInt(0, 100).setDuration(2000);
        animator.addUpdateListener(new ProgressUpdateListener(host));
        animator.start();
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
        CountdownHost host = new CountdownHost(activity);
        host.overlayView = new View(activity);
        host.contentView = new View(activity);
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
        ActivityAdSession session = new ActivityAdSession(activity, Gravity.CENTER, 0);
        ActivityAdSession.current = session;
        assertThrows(NullPointerException.class, session::show);
        assertFalse(session.isShowing());
        session.setContentView(new View(activity));
        session.showAtLocation(activity.getWindow().getDecorView(), session.gravity, 0, 0);
        activity.getApplication().registerActivityLifecycleCallbacks(session.lifecycleListener);
        session.dismiss();
        assertTrue(session.isShowing());
        controller.pause();
        assertFalse(session.isShowing());
        ActivityAdSession.current = null;
    }
}
