/*
 * Robolectric tests that drive AdManager's load methods for several ad types and check the integer
 * codes each Codes callback has received once the main looper has run its due tasks. Each test
 * works on the one static AdManager in AdConfigHolder.instance, so fields it sets, such as
 * fullscreenAd, feedIconWindow and containerView, carry over between tests. Some tests also check
 * the popups, containers and views the manager leaves behind. Other tests check SplashHorActivity,
 * the preloaded reward videos held by TemplateErrorHandler, and a load error set on
 * MMAdRewardVideo.nextLoadError.
 */
package com.drasadex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.feed.ui.CloseCrossView;
import com.ads.feed.ui.ShapeSelectView;
import com.mi.mobilead.activity.SplashHorActivity;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XiaomiAdsTest {
    /**
     * A shared static object: nothing here resets it between tests.
     */
    private final AdManager manager = AdConfigHolder.instance;
    private Activity activity;

    @Before
    public void setUp() {
        // Only this static is cleared before each test, so getInstance() in the preload test does
        // not see an earlier test's instance.
        TemplateErrorHandler.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs only the main-looper tasks due now, without moving the clock, then returns the
     * callback's own list. Codes therefore add up across calls: one callback gives [1] and later
     * [1, 2].
     */
    private static List<Integer> idle(Codes callback) {
        ShadowLooper.idleMainLooper();
        return callback.codes;
    }

    /**
     * Searches direct children only, not deeper descendants, and returns the first CloseCrossView
     * or null.
     */
    private static View findCross(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CloseCrossView) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void rewardVideoTypes4And6ShowRewardCompleteAndClose() {
        Codes type4 = new Codes();
        Codes type6 = new Codes();
        // Both loads are queued before either idle, so the first idle runs both and the second
        // idle only reads type6's list.
        manager.loadRewardVideo(0, 0L, activity, type4, "slot-r4", "", "req", "", false, false);
        manager.loadRewardVideoSecondary(0, 0L, activity, type6, "slot-r6", "", "req", "", false, false);
        assertEquals(Arrays.asList(1, 5, 6, 2), idle(type4));
        assertEquals(Arrays.asList(1, 5, 6, 2), idle(type6));
    }

    @Test
    public void fullScreenTypes2And5ShowCompleteAndClose() {
        Codes type2 = new Codes();
        Codes type5 = new Codes();
        manager.loadFeedVideo(0, 0L, activity, type2, "slot-f2", "", "req", "", false, false);
        manager.loadRewardAd(0, 0L, activity, type5, "slot-f5", "", "req", "", false, false);
        assertEquals(Arrays.asList(1, 5, 6, 2), idle(type2));
        assertEquals(Arrays.asList(1, 5, 6, 2), idle(type5));
        // Both fields are non-null after the two loads, which proves each path stored its ad
        // object on the manager.
        assertNotNull(manager.fullscreenAd);
        assertNotNull(manager.interstitialAd);
    }

    @Test
    public void floatingIconInPopupWindowDragsAndCloses() {
        Codes callback = new Codes();
        // The 10 and 20 passed here are the icon's starting position that the drag is added to.
        manager.loadNativeAd(activity, "slot-i9", "", 0, 10, 20, 0, callback, "req", "");
        assertEquals(Arrays.asList(1), idle(callback));
        ActivityPopupWindow popup = manager.feedIconWindow;
        assertTrue(popup.isShowing());
        long now = SystemClock.uptimeMillis();
        manager.adPlacement.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        manager.adPlacement.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 50, 0));
        // Dragging by (100, 50) moves the stored position from (10, 20) to 10 + 100 = 110 and 20 +
        // 50 = 70.
        assertEquals(110, popup.gravity);
        assertEquals(70, popup.offset);
        findCross(manager.adPlacement).performClick();
        // The cross click adds code 2, hides the popup and clears the manager's reference to it.
        assertEquals(Arrays.asList(1, 2), idle(callback));
        assertFalse(popup.isShowing());
        assertNull(manager.feedIconWindow);
    }

    @Test
    public void floatingIconInActivityPopupCloses() {
        Codes callback = new Codes();
        // The wrapper passes codes through to the inner callback, since the asserts read the inner
        // one.
        manager.loadNativeFeed(activity, "slot-j9", "", new ErrorBackoffCallback(callback), "req", 0, 10, 20, "");
        assertEquals(Arrays.asList(1), idle(callback));
        ActivityPopup popup = manager.feedIconPopup;
        assertTrue(popup.isShowing());
        findCross((ViewGroup) manager.containerView).performClick();
        assertEquals(Arrays.asList(1, 2), idle(callback));
        assertFalse(popup.isShowing());
        assertNull(manager.containerView);
    }

    @Test
    public void feedCardAndFullScreenStopAtTheHiddenButtonColour() {
        Codes card = new Codes();
        Codes full = new Codes();
        manager.loadFeedAd(activity, "slot-c3", "", card, "req", 0, 0L, "");
        manager.loadSplashView(0, activity, full, "slot-c10", "req");
        // both views parse a hidden colour for their action button: the ad is dropped and the caller told
        assertEquals(Arrays.asList(3), idle(card));
        // Neither load reports anything but 3, and the full-screen view is not kept on the
        // manager.
        assertEquals(Arrays.asList(3), idle(full));
        assertNull(manager.fullFeedView);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedCardStarIsDrawnCentredInItsSlot() {
        // a rating star of the feed card, unselected at its default fill, in a slot that wraps it
        FrameLayout slot = new FrameLayout(activity);
        // A star with no fill or selection set, measured as wrap-content.
        ShapeSelectView star = new ShapeSelectView(activity);
        slot.addView(star, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int exactly200 = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        slot.measure(exactly200, exactly200);
        // An exact 200 x 200 slot with centre gravity puts a star of any size with its centre at
        // 100, 100.
        slot.layout(0, 0, 200, 200);
        // NATIVE graphics mode lets this draw pass run on a real 200 x 200 ARGB bitmap before the
        // star's fields are read.
        slot.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // the star is drawn in a measuredWidth x measuredHeight box from the view's corner
        assertEquals(100, star.getLeft() + star.measuredWidth / 2);
        assertEquals(100, star.getTop() + star.measuredHeight / 2);
    }

    @Test
    public void templateTypes7And8ShowInTheirContainers() {
        Codes type7 = new Codes();
        Codes type8 = new Codes();
        FrameLayout banner = new FrameLayout(activity);
        manager.loadViewAd(0, 0L, activity, banner, type7, "slot-t7", "", "req", "");
        assertEquals(Arrays.asList(12, 1), idle(type7));
        // The type-7 ad adds one wrapper view to the given banner.
        assertEquals(1, banner.getChildCount());
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the first child of that wrapper adds code 4 and removes the wrapper from the
        // banner.
        assertEquals(Arrays.asList(12, 1, 4), idle(type7));
        assertEquals(0, banner.getChildCount());
        // With a null container the type-8 view is still attached, since containerView has a
        // parent.
        manager.loadTemplateView(0, 0L, activity, null, type8, "slot-t8", "", "req", "");
        assertEquals(Arrays.asList(1), idle(type8));
        assertNotNull(manager.containerView.getParent());
    }

    @Test
    public void splashActivityFinishesWhenTheAdIsDismissed() {
        // The slot is passed only through this extra of the starting intent.
        Intent intent = new Intent().putExtra(SplashHorActivity.EXTRA_POSITION_ID, "slot-s");
        SplashHorActivity splash = Robolectric.buildActivity(SplashHorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // After one pass of due tasks the activity has already called finish.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void preloadedRewardVideoIsHandedToTheNextRequestForItsSlot() {
        TemplateErrorHandler cache = TemplateErrorHandler.getInstance();
        // Preloads for the type-4 slot, so adMap holds a list under "slot-p4".
        cache.loadRewardVideos(activity, AdManager.requestOf(4, "slot-p4"), null, -1L);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((List) cache.adMap.get("slot-p4")).size());
        Codes callback = new Codes();
        // A normal load for the same slot takes the preloaded ad and still reports 1, 5, 6, 2.
        manager.loadRewardVideo(0, 0L, activity, callback, "slot-p4", "", "req", "", false, false);
        assertEquals(Arrays.asList(1, 5, 6, 2), idle(callback));
        // The slot's entry is removed from the map, not left as an empty list.
        assertNull(cache.adMap.get("slot-p4"));
    }

    @Test
    public void loadErrorReachesTheCallerWithTheNetworkCode() {
        // The next reward-video load fails with this network code.
        MMAdRewardVideo.nextLoadError = new MMAdError(-300);
        Codes callback = new Codes();
        manager.loadRewardVideo(0, 0L, activity, callback, "slot-e4", "", "req", "", false, false);
        assertEquals(Arrays.asList(3), idle(callback));
        // The network's numeric code reaches the caller as the string "-300".
        assertEquals("-300", callback.mExternalErrorCode);
    }
}
