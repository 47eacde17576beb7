/*
 * Exercises AdReporter and the AdDispatcher pool: config handlers read a slot from a queue and
 * hand it to the pool, and the pool loads the ad and passes it to a listener, which shows it and
 * reports codes (1 shown, 6 rewarded, 5 completed, 2 closed, 3 failed) to a Codes callback. setUp
 * builds fresh singletons and an activity whose content view is an empty FrameLayout container,
 * where banner and native ads are placed. Because the pool reports through the main looper, each
 * test idles it before comparing the codes. tearDown resets UnifiedInterstitialAD.noAd and
 * AdConfigHolder.instance.lastKey, which some tests change.
 */
package com.drasadex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.feed.ui.NativeAdLayout;
import com.ads.feed.ui.TencentNativeAdView;
import com.drasadex.cbl.AdUtils;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Nothing in the app starts the GDT SDK (the build is wired for Xiaomi): AdReporter is reached through its public calls. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdsTest {
    private final Codes callback = new Codes();
    private AdReporter reporter;
    private AdDispatcher pool;
    /**
     * The container is the activity's content view, so views added to it are attached to a window.
     */
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        AdReporter.instance = null;
        AdDispatcher.instance = null;
        reporter = AdReporter.getInstance();
        pool = AdDispatcher.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        UnifiedInterstitialAD.noAd = false;
        AdConfigHolder.instance.lastKey = "";
    }

    /**
     * One key per list; its position id is "pos" plus the slot, so slot(2) is filed under "pos2"
     * in pool.pending.
     */
    private static List<AdSlotKey> slot(int slot) {
        return Collections.singletonList(new AdSlotKey(slot, "pos" + slot));
    }

    private List<Integer> idle() {
        ShadowLooper.idleMainLooper();
        return callback.codes;
    }

    /** Puts a slot in a config queue, as an earlier reply "1" left it (the config separators are hidden strings). */
    private static void prime(AdConfigQueue queue, int slot) {
        // Wrapped in an ArrayList so the queue gets a modifiable list, not the immutable
        // singleton.
        queue.replaceItems(new ArrayList<>(slot(slot)));
        queue.config = "1";
    }

    @Test
    public void sdkStartOpensTheGdtEntries() {
        AdUtils.adEnabled = false;
        AdUtils.initialized = false;
        // loadConfig only posts the enabling step; adEnabled changes once the main looper runs it.
        AdUtils.loadConfig(activity.getApplication(), "app", 0);
        assertFalse(AdUtils.adEnabled);
        ShadowLooper.idleMainLooper();
        assertTrue(AdUtils.adEnabled);
    }

    @Test
    public void configReplyWithBannerSlotShowsTheBannerInTheContainer() {
        // Slot 0 is the banner, and the reply's status 1 lets the handler show it.
        prime(reporter.cacheLimiter, 0);
        new BannerResponseHandler(reporter, callback, activity, container).onResult("{\"\":1}");
        assertEquals(Collections.singletonList(1), idle());
        assertTrue(container.getChildAt(0) instanceof UnifiedBannerView);
        assertSame(reporter.bannerAd, container.getChildAt(0));
    }

    @Test
    public void nativeBannerFromThePoolIsLaidOutAndShown() {
        // Slot 1 goes through NativeAdLoader, which lays out a NativeAdLayout and keeps it as
        // containerView.
        pool.loadFeed(activity, slot(1), new NativeAdLoader(reporter, activity, "pos1", callback, container));
        assertEquals(Collections.singletonList(1), idle());
        assertTrue(container.getChildAt(0) instanceof NativeAdLayout);
        assertSame(reporter.containerView, container.getChildAt(0));
    }

    @Test
    public void nativeExpressAdIsRenderedInAPopup() {
        // The express ad's view sits in interstitialContainer, which is itself attached somewhere.
        pool.loadNativeExpress(activity, slot(8), new NativeExpressAdListener(reporter, activity, "pos8", callback, 0));
        assertEquals(Collections.singletonList(1), idle());
        assertSame(reporter.interstitialContainer, reporter.expressAdView.getParent());
        assertNotNull(reporter.interstitialContainer.getParent());
    }

    @Test
    public void feedPopupStopsAtItsHiddenColourAndReportsFailure() {
        // TencentNativeAdView's button colours are hidden strings: Color.parseColor("") throws, the card reports 3.
        pool.loadFeed(activity, slot(3), new FeedAdRenderListener(reporter, activity, "pos3", callback, 0));
        // Only 3 arrives, with no 1 first, because the card fails before it is shown.
        assertEquals(Collections.singletonList(3), idle());
    }

    @Test
    public void feedPopupShowsALargeImageAdsImageNotItsIcon() {
        // a large-image ad (pattern 1): the card's full-width image slot loads the ad's image, then the card stops
        // at its hidden colour
        NativeUnifiedADData ad = new NativeUnifiedADData();
        // Distinct image and icon URLs let the cache key show which one the image slot loaded.
        ad.iconUrl = "http://127.0.0.1:9/icon.png";
        ad.imgUrl = "http://127.0.0.1:9/image.png";
        // Called first so that the static imageLoader read at the end exists.
        ImageLoaderManager.getInstance(activity);
        TencentNativeAdView view = new TencentNativeAdView(activity);
        try {
            // bindAd throws partway through; by then the image request has been made, so the
            // exception is caught and ignored.
            view.bindAd(ad, null);
        } catch (RuntimeException hiddenColour) {
        }
        View image = ((ViewGroup) view.infoLayout.getChildAt(0)).getChildAt(0);
        // The engine keys requests by the target view's hashCode; a key starting with imgUrl, not
        // iconUrl, proves the large image was used.
        assertTrue(ImageLoaderManager.imageLoader.engine.cacheKeys.get(image.hashCode()).startsWith(ad.imgUrl));
    }

    @Test
    public void interstitialHalfAndFullScreenAreShownThenClosed() {
        pool.loadInterstitial(activity, slot(2), new InterstitialAdListener(activity, callback, reporter, "pos2"));
        assertEquals(Arrays.asList(1, 2), idle());
        Codes fullScreen = new Codes();
        // Slot 5 through AdNativeShowTask is the full-screen form; like the half-screen one it
        // reports 1 then 2, with no completion code.
        pool.loadInterstitial(activity, slot(5), new AdNativeShowTask(activity, fullScreen, reporter, "pos5"));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1, 2), fullScreen.codes);
    }

    @Test
    public void rewardVideoSessionShowsRewardsCompletesAndCloses() {
        pool.loadSession(activity, slot(4), new RewardVideoSession(activity, callback, reporter, "pos4"));
        // A reward video reports its reward (6) before completion (5).
        assertEquals(Arrays.asList(1, 6, 5, 2), idle());
        assertNotNull(reporter.rewardVideoAd);
    }

    @Test
    public void splashIsFetchedAndHandedToItsOwner() {
        List<GdtSplashItem> got = new ArrayList<>();
        // onError records nothing, so a failed load shows up as an empty got.
        pool.loadSplash(activity, slot(10), new SplashLoadCallback() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onLoaded(String posId, GdtSplashItem listener) {
                assertEquals("pos10", posId);
                got.add(listener);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertNotNull(got.get(0).splashAd);
    }

    @Test
    public void preloadedInterstitialIsServedFromThePool() {
        // A null listener only preloads: the ad is kept in pool.pending under "pos2".
        pool.loadInterstitial(activity, slot(2), null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((List) pool.pending.get("pos2")).size());
        pool.loadInterstitial(activity, slot(2), new InterstitialAdListener(activity, callback, reporter, "pos2"));
        assertEquals(Arrays.asList(1, 2), idle());
        // The second request takes the preloaded ad and the pending entry is removed.
        assertFalse(pool.pending.containsKey("pos2"));
    }

    @Test
    public void configReplyHandsTheSlotToThePoolWhichTimesOutWithoutAds() {
        prime(reporter.reportLimiter, 2);
        new AdConfigResponseHandler(activity, callback, reporter, "gdt").onResult("{\"\":1}");
        // Nothing is reported right away; the pool holds the slot while it waits.
        assertEquals(Collections.emptyList(), idle());
        // Moving the clock by timeoutMs ends the wait with a single 3.
        ShadowLooper.idleMainLooper(reporter.timeoutMs, TimeUnit.MILLISECONDS);
        assertEquals(Collections.singletonList(3), callback.codes);
    }

    @Test
    public void configReplyThatIsNotJsonReachesTheCallerAsFailure() {
        new AdConfigResponseHandler(activity, callback, reporter, "gdt").onResult("<html>busy</html>");
        assertEquals(Collections.singletonList(3), idle());
    }

    @Test
    public void loadErrorReachesTheCallerAsFailure() {
        // noAd makes the interstitial load fail, which reaches the listener as 3.
        UnifiedInterstitialAD.noAd = true;
        pool.loadInterstitial(activity, slot(2), new InterstitialAdListener(activity, callback, reporter, "pos2"));
        assertEquals(Collections.singletonList(3), idle());
    }

    @Test
    public void emptyConfigReplyFallsBackToTheCachedCopy() throws Exception {
        new CachedAdCallback(reporter, reply -> { }, "cfg", activity).onResult("{\"x\":2}");
        // Waits on a no-op task after the first reply has been stored on networkExecutor.
        reporter.networkExecutor.submit(() -> { }).get();
        // Under Robolectric this moves the clock forward, so the second callback comes after the
        // first.
        SystemClock.sleep(10);
        List<String> got = new ArrayList<>();
        // The empty reply is replaced by the stored one; the assert message prints the reply if it
        // lacks "x":2.
        new CachedAdCallback(reporter, got::add, "cfg", activity).onResult("");
        assertTrue(got.get(0), got.get(0).contains("\"x\":2"));
    }

    @Test
    public void clickReportsAreCountedPerActionAndBatchedReportsFlushed() throws Exception {
        // The report itself is sent by AdUtils.requestConfig, which stops at its hidden charset name.
        reporter.reportAdEvent(activity, "pos2", "ad", "click", 4, "");
        reporter.reportAdEvent(activity, "pos2", "ad", "click", 4, "");
        // Each click is counted under its action name, so two clicks give 2.
        assertEquals(2, ClickCounter.counts.get("click"));
        assertTrue(AdConfigHolder.instance.loadTime > 0);
        // With lastKey set, the next report flushes the batch on reportExecutor, which is waited
        // on below.
        AdConfigHolder.instance.lastKey = "rules";
        reporter.reportAdEvent(activity, "pos2", "ad", "show", 1, "");
        reporter.reportExecutor.submit(() -> { }).get();
        assertTrue(reporter.pendingReports.isEmpty());
    }
}
