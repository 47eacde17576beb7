/*
 * Exercises CsjAdManager and its helpers through their public calls, with TTAdNative.nextLoadError
 * used to make the next SDK load fail. Each request reports codes to a Codes callback, and the
 * tests compare the list after idling the main looper: 1 shown, 5 completed, 6 rewarded, 2 closed,
 * 4 clicked, 3 failed. An empty config argument loads straight from the SDK, while a non-empty one
 * such as "cfg" asks the preload cache and waits up to manager.timeoutMs. setUp clears both
 * singletons so each test gets a fresh manager and cache, and tearDown resets the static values
 * that tests change.
 */
package com.drasadex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.drasadex.cbl.AdUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Nothing in the app starts the CSJ SDK (the build is wired for Xiaomi): CsjAdManager is reached through its public calls. */
@RunWith(RobolectricTestRunner.class)
public class CsjAdsTest {
    /**
     * Collects every code the manager reports, in order; shared across the calls of one test.
     */
    private final Codes callback = new Codes();
    private Activity activity;
    private CsjAdManager manager;

    @Before
    public void setUp() {
        // getInstance() builds a new object only after its static instance is cleared, so nothing
        // loaded in an earlier test carries over.
        CsjAdManager.instance = null;
        AdLoader.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = CsjAdManager.getInstance();
    }

    @After
    public void tearDown() {
        // A load error left set would fail the first load of the next test.
        TTAdNative.nextLoadError = 0;
        // eventReportsAreBatchedThenFlushed sets this to turn on flushing; cleared so later tests
        // start with reports held back.
        AdConfigHolder.instance.lastKey = "";
    }

    /**
     * Returns the same growing list each time, so a second idle() shows all codes so far, for
     * example [1, 2] after a dislike.
     */
    private List<Integer> idle() {
        ShadowLooper.idleMainLooper();
        return callback.codes;
    }

    @Test
    public void sdkStartReportsSuccess() {
        final boolean[] started = {false};
        CsjAdManager.initSdk(activity.getApplication(), "app-1", new InitResultCallback() {
            @Override
            public void fail(int code, String message) {
            }

            @Override
            public void success() {
                started[0] = true;
            }
        });
        // The success callback arrives through the main looper and is not called inside initSdk.
        idle();
        assertTrue(started[0]);
        // initSdk also sets AdUtils.initialized as a side effect.
        assertTrue(AdUtils.initialized);
    }

    @Test
    public void bannerIsShownInTheViewGroup() {
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        // With an empty config the banner loads straight from the SDK and reports 1 once it is in
        // the view group.
        manager.loadBannerAd(activity, "banner-1", "", box, callback);
        assertEquals(Arrays.asList(1), idle());
        assertSame(manager.bannerView, box.getChildAt(0));
        // The loaded banner ad is also kept in nativeAds.
        assertEquals(1, manager.nativeAds.size());
    }

    @Test
    public void nativeExpressAdShowsAndItsDislikeClosesIt() {
        manager.loadNativeAd(activity, "express-1", "", 1, callback, 0);
        assertEquals(Arrays.asList(1), idle());
        // Choosing a dislike option closes the ad: it reports 2 and clears nativeExpressAd.
        manager.nativeExpressAd.dislikeCallback.onSelected(0, "dislike", false);
        assertEquals(Arrays.asList(1, 2), idle());
        assertNull(manager.nativeExpressAd);
    }

    @Test
    public void interstitialAndFullScreenVideosShowCompleteAndClose() {
        // The interstitial call stores its ad in fullScreenVideoAd and the full-screen call stores
        // its ad in interstitialAd, so the asserts check those fields.
        manager.loadInterstitialAd(activity, callback, "interstitial-1", "");
        assertEquals(Arrays.asList(1, 5, 2), idle());
        assertNotNull(manager.fullScreenVideoAd);
        // A separate Codes keeps the full-screen sequence apart from the interstitial's.
        Codes fullScreen = new Codes();
        manager.loadFullScreenAd(activity, fullScreen, "full-1", "");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1, 5, 2), fullScreen.codes);
        assertNotNull(manager.interstitialAd);
    }

    @Test
    public void interstitialCloseCallbackReleasesTheAdsOnCloseNotOnClick() {
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        manager.loadBannerAd(activity, "banner-1", "", box, callback);
        idle();
        // Code 4 (a click) must leave the banner in place.
        new InterstitialCloseCallback().result(4); // a click on the interstitial
        assertNotNull(manager.bannerView);
        assertSame(manager.bannerView, box.getChildAt(0));
        // The full interstitial run ends with a close (2), and only that removes the banner from
        // the box and clears bannerView.
        manager.loadInterstitialAd(activity, new InterstitialCloseCallback(), "interstitial-1", ""); // shown, completed, closed
        idle();
        assertNull(manager.bannerView);
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void rewardedVideoShowsCompletesAndCloses() {
        manager.loadRewardAd(activity, callback, "reward-1", "");
        assertEquals(Arrays.asList(1, 5, 2), idle());
        assertNotNull(manager.rewardVideoAd);
    }

    @Test
    public void splashIsShownOverTheActivityThenClosed() {
        // loadSplashAd2 stops at AdUtils.getScreenWidthPx (hidden service name): load as it does below that
        CsjSplashListener splash = new CsjSplashListener(manager, activity, callback, 10);
        splash.codeId = "splash-1";
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder().setCodeId("splash-1").build(), splash, 3500);
        // Cleared so the loop below stops at the first task that sets it again.
        manager.splashView = null;
        // Running one task at a time, for at most 20 tasks, catches the splash while it is still
        // attached; idle() would run on through its close.
        for (int i = 0; i < 20 && manager.splashView == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertNotNull(manager.splashView.getParent());
        assertEquals(Arrays.asList(1, 2), idle());
        // After the close the view is detached, but the field still holds it.
        assertNotNull(manager.splashView);
        assertNull(manager.splashView.getParent());
    }

    @Test
    public void preloadedVideoIsHandedToTheNextRequest() {
        AdLoader cache = AdLoader.getInstance();
        FullScreenVideoRequest preload = new FullScreenVideoRequest(cache);
        AdSlot slot = new AdSlot.Builder().setCodeId("video-1").build();
        // Loading through FullScreenVideoLoadListener puts the ad in the preload cache under its
        // code id instead of showing it.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, new FullScreenVideoLoadListener(preload, slot));
        idle();
        assertEquals(1, cache.bannerCache.get("video-1").size());
        // The non-empty config makes the request take the cached video; idleFor moves the clock
        // through the whole wait.
        manager.loadInterstitialAd(activity, callback, "interstitial-1", "cfg");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.timeoutMs));
        assertEquals(Arrays.asList(1, 5, 2), callback.codes);
        // A cache entry is removed once it has been handed out.
        assertFalse(cache.bannerCache.containsKey("video-1"));
    }

    @Test
    public void configReplyDispatchesTheNextSlotAfterAFailure() {
        manager.skipCache = true;
        // The queue holds an interstitial (2) and then a reward video (4); each reply dispatches
        // the next slot.
        manager.queueNative.replaceItems(new ArrayList<>(Arrays.asList(new AdSlotKey(2, "interstitial-1"), new AdSlotKey(4, "reward-1"))));
        CsjConfigResponseHandler handler = new CsjConfigResponseHandler(activity, callback, manager);
        // nextLoadError fails only the next load, so the first reply's interstitial reports 3 and
        // the second reply's reward video plays through.
        TTAdNative.nextLoadError = 40001;
        handler.onResult("{\"\":1}");
        assertEquals(Arrays.asList(3), idle());
        callback.codes.clear();
        handler.onResult("{\"\":1}");
        assertEquals(Arrays.asList(1, 5, 6, 2), idle());
    }

    @Test
    public void cachedConfigReplyThatIsNotJsonReportsFailure() {
        // A reply that does not parse as JSON ends in 3 and never reaches a load.
        new AdLoadTask(manager, callback, "pos-1", "", activity).onResult("<html>busy</html>");
        assertEquals(Arrays.asList(3), idle());
    }

    @Test
    public void eventReportsAreBatchedThenFlushed() throws Exception {
        // While lastKey is empty, the recorded event waits in pendingReports.
        new CachedAdRecorder(manager, 1, "code-1", "", "", 2, activity).run();
        assertEquals(1, manager.pendingReports.size());
        AdConfigHolder.instance.lastKey = "rules";
        // With lastKey set, this report flushes the whole batch on reportExecutor.
        manager.reportEvent(activity, "code-1", "", "", 4, "");
        // Waits on a no-op task queued after the flush before the check.
        manager.reportExecutor.submit(() -> { }).get();
        assertTrue(manager.pendingReports.isEmpty());
    }

    @Test
    public void configReplyIsServedAgainWhenAFetchFails() throws Exception {
        List<String> got = new ArrayList<>();
        // The relay passes the reply on (first entry of got) and stores it in the background on
        // manager.executor.
        new AdResultRelay(manager, got::add, "cfg-key", activity).onResult("{\"a\":1}");
        manager.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fetch here fails, so the stored reply is served again as the second entry.
        manager.loadCachedAd(activity, "cfg-key", got::add);
        AdConfigHelper.executor.submit(() -> { }).get();
        idle();
        assertEquals(2, got.size());
        assertTrue(got.get(1).contains("\"a\":1"));
    }

    @Test
    public void loadErrorReportsFailure() {
        TTAdNative.nextLoadError = 40001;
        manager.loadInterstitialAd(activity, callback, "interstitial-1", "");
        // A failed load reports 3 once and keeps no ad.
        assertEquals(Arrays.asList(3), idle());
        assertNull(manager.fullScreenVideoAd);

        // banner, native and splash ads asked of the preload cache, which holds none: each fails once the wait is over
        manager.loadBannerAd(activity, "banner-1", "cfg", new FrameLayout(activity), callback);
        // None of these three is in the cache, so each reports 3 only after timeoutMs has passed;
        // together with the 3 above, that makes four.
        manager.loadNativeAd(activity, "express-1", "cfg", 1, callback, 0);
        manager.loadSplashAd2(10, activity, callback, "splash-1", "cfg");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.timeoutMs));
        assertEquals(Arrays.asList(3, 3, 3, 3), callback.codes);
    }
}
