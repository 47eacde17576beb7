/*
 * Drives the ad layer under Robolectric against a local HttpServer on 127.0.0.1. The server
 * answers a 40x20 PNG, a 404 with no body, and an APK read from the path in the test config. The
 * APK handler blocks on apkGate for up to 5 s, so a test can look while a download is still in
 * flight. The hit counters show how many requests actually reached the server. Each test records
 * the codes given to the shared AdCallback in order; as the tests read them, 2 follows a close, 3
 * means no ad or a click that failed, and 4 means a handled click. Background work is awaited by
 * polling while the main looper is idled.
 */
package com.ads.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.gs.mi.AdCallback;
import com.drasadex.ads.AdClickAction;
import com.drasadex.ads.AdCloseClickListener;
import com.drasadex.ads.AdClickListener;
import com.drasadex.ads.NativeAdViewCloseListener;
import com.drasadex.ads.AdDownloader;
import com.drasadex.ads.AdLoaderManager;
import com.drasadex.ads.AdLoaderSlot;
import com.drasadex.ads.ClickForwarder;
import com.drasadex.ads.ImageLoaderManager;
import com.drasadex.ads.JsonResponseHandler;
import com.drasadex.ads.NativeClickListener;
import com.drasadex.ads.OverlayPopupWindow;
import com.drasadex.ads.PostClickListener;
import com.drasadex.ads.SlotDragListener;
import com.drasadex.ads.SplashResponseHandler;
import com.drasadex.cbl.AdUtils;
import com.mi.mobilead.activity.WebViewActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The app's own ads. The ad JSON keys and colours are hidden strings (all ""): the ad data is one value under the
 * key "". Its colours are hidden too, so the ad views themselves can't be built.
 */
@RunWith(RobolectricTestRunner.class)

public class SelfAdsTest {
    private HttpServer server;
    private String base;
    /**
     * Lets the image test show that a second display of the same URL never reached the server.
     */
    private final AtomicInteger imageHits = new AtomicInteger();
    private final AtomicInteger apkHits = new AtomicInteger();
    /**
     * Released only in the download test, after it has checked that the APK is still pending.
     */
    private final CountDownLatch apkGate = new CountDownLatch(1);
    /**
     * Filled in call order, so each assertion also checks the order of the callbacks.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void result(int code) {
            codes.add(code);
        }
    };
    private Activity activity;
    /**
     * The loader manager is a singleton, so any state it keeps carries over between tests.
     */
    private final AdLoaderManager loaderManager = AdLoaderManager.getInstance();

    @Before
    public void setUp() throws Exception {
        BufferedImage img = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        Properties testConfig = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            testConfig.load(in);
        }
        byte[] apk = Files.readAllBytes(Paths.get(testConfig.getProperty("android_resource_apk")));
        // Port 0 lets the system choose a free port; it is read back when base is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", ex -> {
            imageHits.incrementAndGet();
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.createContext("/gone.png", ex -> {
            // A length of -1 sends the 404 with no response body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.createContext("/app.apk", ex -> {
            apkHits.incrementAndGet();
            try {
                apkGate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        // A cached pool keeps an APK request blocked on the gate from stalling image requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The current popup is static, so it is cleared here to keep one test's popup out of the
        // next.
        OverlayPopupWindow.current = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Wraps a value as the single entry of a JSON object, the shape the ad loaders read in these
     * tests.
     */
    private String ad(Object value) throws Exception {
        return new JSONObject().put("", value).toString();
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round so callbacks posted from
     * background threads run; it fails with "timed out" when time runs out.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Checks direct children only and returns the first one of the given type, or null when none
     * matches.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    @Test
    public void ownAdViewsStopAtTheirHiddenColours() throws Exception {
        // the card, popup and reward popup colour their views with hidden colour strings, which parseColor refuses:
        // each load lands in its catch, shows nothing and calls the caller back with "no ad" (3)
        FrameLayout container = new FrameLayout(activity);
        loaderManager.showFeedAd(activity, ad(base + "/card.html"), "slot", container, callback);
        loaderManager.loadAdWithLimit(activity, callback, ad(base + "/popup.html"), "slot");
        loaderManager.loadRewardAd(activity, ad(base + "/reward.html"), callback, "slot");
        ShadowLooper.idleMainLooper();
        // All three loads fail, so no card is added to the container and no popup becomes current.
        assertEquals(0, container.getChildCount());
        assertNull(OverlayPopupWindow.current);
        assertEquals(Arrays.asList(3, 3, 3), codes);
    }

    @Test
    public void bannerAndPopupEntriesAskTheConfigAndReportNoAdWhenItFails() throws Exception {
        // the config request can't be sent (its form charset is hidden): each entry's handler answers "no ad" (3)
        AdUtils.adEnabled = true; // the GDT SDK has started
        FrameLayout container = new FrameLayout(activity);
        AdUtils.showBannerAd(activity, container, callback);
        AdUtils.showPopupAd(activity, callback);
        loaderManager.preloadAd(activity, callback);
        // The three requests finish off the main thread, so the test waits until three codes have
        // arrived before checking them.
        await(() -> codes.size() == 3);
        assertEquals(Arrays.asList(3, 3, 3), codes);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerAndPopupConfigRepliesThatAreNotJsonReportNoAd() {
        // Each handler gets a reply that is not JSON and reports 3 once.
        new SplashResponseHandler(loaderManager, callback, activity, new FrameLayout(activity)).onResult("<html>busy</html>");
        new JsonResponseHandler(loaderManager, callback, activity).onResult("<html>busy</html>");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(3, 3), codes);
    }

    @Test
    public void closingAnOwnAdRemovesItAndReportsClosed() {
        FrameLayout container = new FrameLayout(activity);
        NativeAdCard card = new NativeAdCard(activity);
        card.adInfo = new AdClickAction(loaderManager, activity, "pkg", "info", "slot", callback);
        container.addView(card);
        // The close listener removes the card from its parent and reports 2 through the callback
        // that adInfo holds.
        new AdCloseClickListener(card).onClick(card);
        ShadowLooper.idleMainLooper();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList(2), codes);
    }

    @Test
    public void popupShowsItsAdForItsTimeOrUntilItsCrossIsTapped() {
        // as loadAdWithLimit shows a popup ad, once its view is built
        NativeAdView view = new NativeAdView(activity);
        view.adInfo = new AdClickListener(loaderManager, activity, "pkg", "info", "slot", callback);
        // 60000L is the display time in milliseconds, as the timed half shows: still showing at 59
        // s, closed at 60 s.
        OverlayPopupWindow popup = new OverlayPopupWindow(activity, 60000L);
        OverlayPopupWindow.current = popup;
        popup.showContent(view);
        // Tapping the cross dismisses the popup, clears the current popup and reports 2.
        new NativeAdViewCloseListener(view).onClick(view);
        ShadowLooper.idleMainLooper();
        assertFalse(popup.isShowing());
        assertNull(OverlayPopupWindow.current);
        assertEquals(Arrays.asList(2), codes);

        OverlayPopupWindow timed = new OverlayPopupWindow(activity, 60000L);
        OverlayPopupWindow.current = timed;
        timed.showContent(new NativeAdView(activity));
        timed.dismiss(); // only its time or its cross close it
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(timed.isShowing());
        // At the full 60 s the popup closes and clears the current popup.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(timed.isShowing());
        assertNull(OverlayPopupWindow.current);
    }

    @Test
    public void clickOpensMiniProgramInAppPageOrMarket() throws Exception {
        // WeChat is installed, so the card's click sends its mini-program request to WeChat
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        IWXAPI.sentRequests.clear();
        NativeAdCard card = new NativeAdCard(activity);
        card.landingUrl = "wx0001";
        // The WeChat request's userName is taken from deepLink, as the assertion on the sent
        // request shows.
        card.deepLink = "gh_0001";
        card.adInfo = new AdClickAction(loaderManager, activity, "pkg", "info", "slot", callback);
        new ClickForwarder(card).onClick(card);

        NativeAdView view = new NativeAdView(activity);
        // An http deep link opens WebViewActivity with the link as its data.
        view.deepLink = base + "/landing";
        view.adInfo = new AdClickListener(loaderManager, activity, "pkg", "info", "slot", callback);
        new NativeClickListener(view).onClick(view);

        AdPopupView popup = new AdPopupView(activity);
        // actionUrl becomes the market intent's data and clickUrl becomes its package.
        popup.actionUrl = "market://details?id=com.example.ad";
        popup.clickUrl = "com.android.vending";
        popup.adInfo = new AdClickListener(loaderManager, activity, "pkg", "info", "slot", callback);
        new PostClickListener(popup).onClick(popup);
        ShadowLooper.idleMainLooper();

        // Each of the three clicks reports 4, and exactly one request goes to WeChat.
        assertEquals(Arrays.asList(4, 4, 4), codes);
        assertEquals(1, IWXAPI.sentRequests.size());
        assertEquals("gh_0001", ((WXLaunchMiniProgram.Req) IWXAPI.sentRequests.get(0)).userName);
        Application app = activity.getApplication();
        Intent market = shadowOf(app).getNextStartedActivity(); // the most recent first
        assertEquals("market://details?id=com.example.ad", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "/landing", page.getDataString());
        // The mini-program click starts no activity, so only the market intent and the in-app page
        // were started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the in-app page loads the link, hides its progress bar when loaded, and reloads when pulled down
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(base + "/landing", shadowOf(web.webView).getLastLoadedUrl());
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        assertEquals(View.GONE, web.progressBar.getVisibility());
        web.swipeRefresh.refreshListener.onRefresh();
        assertEquals(1, shadowOf(web.webView).getReloadInvocations());
    }

    @Test
    public void clickThatNoAppCanOpenReportsFailure() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent;
        // with no market app installed, the click reports 3.
        shadowOf(activity.getApplication()).checkActivities(true);
        NativeAdCard card = new NativeAdCard(activity);
        card.muted = true;
        card.clickUrl = "market://details?id=com.example.ad";
        card.adInfo = new AdClickAction(loaderManager, activity, "pkg", "info", "slot", callback);
        new ClickForwarder(card).onClick(card);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(3), codes);
    }

    @Test
    public void clickDownloadsTheAppOnceAndOpensTheInstaller() throws Exception {
        NativeAdCard card = new NativeAdCard(activity);
        card.appId = base + "/app.apk";
        card.category = "com.example.ad";
        card.adInfo = new AdClickAction(loaderManager, activity, "pkg", "info", "slot", callback);
        new ClickForwarder(card).onClick(card);
        // The second click comes while the first download is held at the gate; it is not queued
        // again, so the package is pending once and the server sees one request.
        new ClickForwarder(card).onClick(card);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("com.example.ad"), AdDownloader.pendingDownloads);

        apkGate.countDown();
        Application app = activity.getApplication();
        Intent[] install = new Intent[1];
        // The assignment inside the check keeps the installer intent found by the poll.
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded file is named after the card's category and sits in an apk directory.
        assertTrue(install[0].getDataString().endsWith("/apk/com.example.ad.apk"));
        // the app's provider answers for the installer's URI
        assertEquals(install[0].getType(), app.getContentResolver().getType(install[0].getData()));
        assertEquals(1, apkHits.get());
        assertTrue(AdDownloader.pendingDownloads.isEmpty());
        // The download finished and was taken off the pending list, and each of the two clicks
        // reported 4.
        assertEquals(Arrays.asList(4, 4), codes);
    }

    @Test
    public void adImageIsDownloadedCachedOnDiskAndShown() throws Exception {
        String url = base + "/img.png";
        ImageView icon = new ImageView(activity);
        icon.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        // Builds the image loader before the first display.
        ImageLoaderManager.getInstance(activity);
        ImageLoaderManager.displayImage(icon, url);
        await(() -> icon.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        // The image is decoded as RGB_565, not the PNG's own format.
        assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());
        File cached = ImageLoaderManager.imageLoader.configuration.diskCache.get(url);
        assertTrue(cached.length() > 0);

        ImageView again = new ImageView(activity);
        again.setLayoutParams(new ViewGroup.LayoutParams(40, 20));
        ImageLoaderManager.displayImage(again, url);
        await(() -> again.getDrawable() instanceof BitmapDrawable);
        // The second view was served from the cache, so the server saw only one request.
        assertEquals(1, imageHits.get());
    }

    @Test
    public void adWithoutImageLeavesTheViewEmpty() throws Exception {
        ImageView view = new ImageView(activity);
        view.setImageDrawable(new ColorDrawable(Color.RED));
        ImageLoaderManager.getInstance(activity);
        // An empty URL clears the view at once and sends no request.
        ImageLoaderManager.displayImage(view, "");
        assertNull(view.getDrawable());
        assertEquals(0, imageHits.get());

        // an image URL that answers 404 with no body: the failure is logged and the view stays empty
        ImageLoaderManager.displayImage(view, base + "/gone.png");
        // The failure is seen as a log entry under the "ImageLoader" tag.
        await(() -> !ShadowLog.getLogsForTag("ImageLoader").isEmpty());
        assertNull(view.getDrawable());
    }

    @Test
    public void dragLayoutMovesItsSlotAndSplashViewLeavesAfter15s() {
        // The drag goes from (10,10) to (110,60), so the slot should move by 100 across and 50
        // down.
        AdLoaderSlot slot = new AdLoaderSlot(activity, 0, 0);
        DragLayout drag = new DragLayout(activity);
        drag.setDragListener(new SlotDragListener(slot));
        slot.setContentView(drag);
        slot.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 110, 60, 0));
        assertEquals(100, slot.offsetX);
        assertEquals(50, slot.offsetY);

        FrameLayout parent = new FrameLayout(activity);
        SplashAdView splash = new SplashAdView(activity);
        parent.addView(splash);
        // A SplashAdView removes itself from its parent after 15 s.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertNull(splash.getParent());
    }
}
