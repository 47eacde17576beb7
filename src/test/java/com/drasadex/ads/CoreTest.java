package com.drasadex.ads;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.drasadex.cbl.AdUtils;
import com.drasadex.cbl.ConfigParseCallback;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();
    private final List<String> seen = new ArrayList<>();

    /** Runs the main looper (and its clock) until done, for at most 10 s of wall time. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private LoginListener listener() {
        return new LoginListener() {
            public void callback(boolean ok, boolean showDialog, String title, String message, String neutral, String negative) {
                seen.add("cb:" + ok + ":" + showDialog + ":" + title);
            }

            public void onLoginFinished(int code) {
                seen.add("login:" + code);
            }
        };
    }

    // The network layer: the form's hidden charset name stops the POST before it connects; after two attempts "" comes back on the main thread.
    @Test
    public void fetchConfigAsyncHandsEmptyReplyOnMainThreadWhenRequestFails() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> { hits.incrementAndGet(); exchange.sendResponseHeaders(200, -1); exchange.close(); });
        server.start();
        try {
            UrlUtils.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            AdConfigHelper.fetchConfigAsync(activity, "key", "token", reply ->
                    seen.add((Looper.myLooper() == Looper.getMainLooper()) + ":" + reply));
            await(() -> !seen.isEmpty());
            assertEquals(List.of("true:"), seen);
            assertEquals(0, hits.get());
        } finally {
            server.stop(0);
            UrlUtils.baseUrl = "";
        }
    }

    // Config parsing: a reply's values land in the manager's fields that the ad layer reads (every key is hidden, so all read the one value); "" keeps them and fails the login step.
    @Test
    public void configReplyFillsManagerAndEmptyReplyKeepsIt() {
        AdManager manager = new AdManager();
        ConfigParseCallback parse = new ConfigParseCallback(manager,
                new LoginCallbackWrapper(new LoginController(manager, activity, listener()), null), activity);
        parse.onResult("{\"\": 7}");
        assertEquals(7, manager.maxCount);
        assertEquals(7, manager.feedCount);
        assertEquals(7, manager.versionCode);
        // one field per config line: the listeners' rule string, and the touch rule that isTypeAllowed reads
        assertEquals("7", manager.orientationCache);
        assertTrue(manager.isTypeAllowed(7));
        assertEquals("cb:true:true:7", seen.get(0));

        seen.clear();
        parse.onResult("");
        assertEquals(7, manager.maxCount);
        assertEquals("cb:false:false:", seen.get(0));
    }

    // A Xiaomi config handler: with status set, the queue's next slot (4, reward video) is shown through the manager;
    // status 0 fails the request. (The slot list's separator is hidden, so the queue is seeded; parsing keeps it.)
    @Test
    public void configHandlerShowsQueuedSlotOrFailsOnStatusZero() {
        TemplateErrorHandler.instance = null;
        AdManager manager = new AdManager();
        ArrayList<AdSlotKey> queue = new ArrayList<>();
        queue.add(new AdSlotKey(4, "slot-r4"));
        manager.feedCounter.replaceItems(queue);
        List<Integer> codes = new ArrayList<>();
        AdCallback callback = new AdCallback() {
            public void result(int code) { codes.add(code); }
        };
        new MimoSlotConfigHandler(manager, callback, "", "type", activity, null, 0L).onResult("{\"\": 1}");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1, 5, 6, 2), codes);

        codes.clear();
        new MimoSlotConfigHandler(manager, callback, "", "type", activity, null, 0L).onResult("{\"\": 0}");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(3), codes);
    }

    // A frequency rule: a second request within the interval is refused, one after it passes.
    @Test
    public void rateLimiterRefusesWithinIntervalAndAllowsAfter() {
        assertTrue(RateLimiter.tryAcquire("slot", 30000L));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(RateLimiter.tryAcquire("slot", 30000L));
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(RateLimiter.tryAcquire("slot", 30000L));
    }

    // The same rule in AdThrottle: a slot shown within the interval is refused, once the interval has passed it shows again.
    @Test
    public void throttleRefusesWithinIntervalAndAllowsAfter() {
        AdThrottle throttle = new AdThrottle();
        throttle.lastShownTimes.put(1, SystemClock.elapsedRealtime());
        assertFalse(throttle.canShow(1, 30000L));
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(throttle.canShow(1, 30000L));
    }

    // Event batches: with a rule string set, events wait in pendingEvents and are flushed at the batch count once a token is there.
    @Test
    public void reportAdEventBatchesAndFlushesAtCountWithToken() throws Exception {
        AdManager manager = new AdManager();
        manager.lastKey = "4";
        AdUtils.defaultTag = "";
        manager.reportAdEvent(activity, "pos", "src", "id", "show", "req", 4, "");
        await(() -> { synchronized (manager.pendingEvents) { return manager.pendingEvents.containsKey(4); } });
        assertEquals(1, manager.pendingEvents.get(4).size());

        AdUtils.defaultTag = "token";
        manager.reportAdEvent(activity, "pos", "src", "id", "show", "req", 4, "");
        await(() -> { synchronized (manager.pendingEvents) { return manager.pendingEvents.isEmpty(); } });
        AdUtils.defaultTag = "";
    }

    // DedupAdCallback hands each result code on once, as the manager posts them.
    @Test
    public void dedupCallbackDeliversEachCodeOnce() {
        List<Integer> codes = new ArrayList<>();
        DedupAdCallback callback = new DedupAdCallback(new AdCallback() {
            public void result(int code) { codes.add(code); }
        });
        AdManager manager = AdConfigHolder.instance;
        for (int code : new int[]{1, 1, 2, 1}) manager.notifyCallbackFailure(callback, code);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1, 2), codes);
    }

    // ActivityPopup: shown at its place, ignores a plain dismiss, closes when its activity pauses.
    @Test
    public void activityPopupShownAndDismissedOnPause() {
        ActivityPopup popup = new ActivityPopup(activity, 10, 20);
        popup.setContentView(new TextView(activity));
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, popup.offsetX, popup.offsetY);
        assertTrue(popup.isShowing());
        popup.dismiss();
        assertTrue(popup.isShowing());
        controller.pause();
        assertFalse(popup.isShowing());
    }

    // Login: the request waits for the reflective id, its failed reply ("") fails the config step, then the Xiaomi sign-in finishes.
    @Test
    public void loginFallsBackToXiaomiSignIn() throws Exception {
        AdConfigHolder.instance.login(activity, listener());
        await(() -> seen.contains("login:0"));
        assertEquals(List.of("cb:false:false:", "login:0"), seen);
    }
}
