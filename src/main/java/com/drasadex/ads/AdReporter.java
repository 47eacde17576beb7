/*
 * Singleton that reports ad events, manages cached config strings and holds the GDT ad views and
 * objects of several formats. reportAdEvent either hands an event to a batch task on
 * reportExecutor or sends a sequenced JSON event through AdConfigHelper.executor, and
 * flushPendingReports sends queued entries as one JSON array. loadCachedContent looks in an
 * in-memory TimedCache, then in DiskCache2 under a device id, and otherwise fetches
 * asynchronously, with results delivered through stringCallback. saveToDiskCache writes
 * device-bound entries to DiskCache2, and the destroy and close methods detach ad views and
 * release the SDK objects held in the fields.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ads.feed.ui.NativeAdLayout;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdReporter {
    public static final String keyD;

    public static final String keyE;

    public static final String keyA;

    public static final String keyB;

    public static final String keyF;

    public static final String keyC;

    public static final String emptyDefault;

    public NativeUnifiedADData nativeFeedAd;
    public NativeAdLayout containerView;
    public FrameLayout interstitialContainer;
    public NativeExpressADView expressAdView;
    public UnifiedInterstitialAD interstitialAd;

    public UnifiedBannerView bannerAdView;
    public FrameLayout expressContainer;
    public UnifiedBannerView bannerAd;
    public NativeUnifiedADData nativeAd;
    public RewardVideoAD rewardVideoAd;
    /**
     * When true, reportAdEvent adds the detail string to events it sends directly.
     */
    public boolean reportDetail ;
    /**
     * Gate for reportAdEvent: while false, only event types 1 and 4 are reported.
     */
    public boolean enabled ;
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object.
     */
    public static volatile AdReporter instance;

    public final AdConfigQueue reportLimiter;

    public final Handler mainHandler;
    public final AdConfigQueue bannerLimiter;
    public final AdConfigQueue expressLimiter;
    public final AdConfigQueue cacheLimiter;

    public final SampleConfig eventRegistry;
    public final ThrottleCache timedCache;
    /**
     * NativeAdListener records each clicked ad id here.
     */
    public final ThrottleCache sessionCache;
    public int gravity;

    /**
     * Entries read by getRatioOrDefault; while empty, every type gets the caller's default.
     */
    public String ratioConfig ;
    public String slotConfig;
    /**
     * Shared by all instances. reportAdEvent stamps each directly sent event with the current
     * value and then increments it, so the first event gets 0.
     */
    public static long eventSequence ;

    /**
     * Maps an Integer report type to a List of JSONObject entries; flushPendingReports drains it.
     */
    public final HashMap pendingReports;
    public final AdConfigQueue nativeLimiter;
    public final AdConfigQueue rewardLimiter;
    public boolean active ;

    public int timeoutMs ;
    public int adType ;
    /**
     * First lookup layer in loadCachedContent, checked before the disk cache.
     */
    public final TimedCache cacheStore;
    public int lastStatus ;
    /**
     * Binds disk-cache entries to a device, and is used only while AdConfigHolder reports ads as
     * enabled.
     */
    public String deviceId ;

    public final String prefKey;
    /**
     * Single thread, so the JsonConfigTask runs submitted by CachedAdCallback execute one at a
     * time, in order.
     */
    public final  ExecutorService networkExecutor;


    /**
     * Read by CachedAdCallback when a fetch returns an empty reply.
     */
    public final  TimedCache fallbackStore;
    /**
     * Single thread that runs GdtEventBatchTask work in submission order.
     */
    public final  ExecutorService reportExecutor;

    static {
        emptyDefault = AdUtils.xorToString(new byte[]{}, new byte[]{});

        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});

        keyD = AdUtils.xorToString(new byte[]{}, new byte[]{});

        keyE = AdUtils.xorToString(new byte[]{}, new byte[]{});

        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});

        keyA = AdUtils.xorToString(new byte[]{}, new byte[]{});

        AdUtils.xorToString(new byte[]{}, new byte[]{});

        keyB = AdUtils.xorToString(new byte[]{}, new byte[]{});

        keyF = AdUtils.xorToString(new byte[]{}, new byte[]{});

        keyC = AdUtils.xorToString(new byte[]{}, new byte[]{});

        eventSequence = 0L;
    }

    public AdReporter() {
        // Reporting starts with enabled and reportDetail false, so until enabled is set, only
        // event types 1 and 4 are sent.
        this.reportDetail = false;
        this.enabled = false;
        this.active = true;

        this.sessionCache = new ThrottleCache(600000);
        this.timedCache = new ThrottleCache(600000);
        this.bannerLimiter = new AdConfigQueue();
        this.cacheLimiter = new AdConfigQueue();
        this.reportLimiter = new AdConfigQueue();
        this.nativeLimiter = new AdConfigQueue();
        this.expressLimiter = new AdConfigQueue();
        this.rewardLimiter = new AdConfigQueue();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.eventRegistry = new SampleConfig();
        this.gravity = Gravity.CENTER;
        this.ratioConfig = "";
        this.slotConfig = "";
        this.timeoutMs = 3000;
        this.adType = -1;
        this.lastStatus = -1;
        this.deviceId = "";
        // Disk key under which saveToDiskCache keeps the device id that the disk cache was last
        // written for.
        this.prefKey = AdUtils.xorToString(new byte[]{}, new byte[]{});
        this.cacheStore = new TimedCache();
        this.fallbackStore = new TimedCache();
        this.networkExecutor = Executors.newSingleThreadExecutor();
        this.reportExecutor = Executors.newSingleThreadExecutor();
        this.pendingReports = new HashMap();
    }

    /**
     * Sizes the layout to the shorter screen side with a 6.4:1 aspect ratio.
     */
    public static void adjustLayoutSize(AdReporter reporter, Context context, FrameLayout layout) {
        try {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // Example: a 1080x2400 portrait screen gives width 1080 and height round(1080 / 6.4) =
            // round(168.75) = 169, and a 2400x1080 landscape screen gives the same because the
            // smaller side is used. Failures, such as null layout params, are caught and leave the
            // params as they were.
            if (widthPixels > heightPixels) {
                widthPixels = heightPixels;
            }
            layoutParams.width = widthPixels;
            layoutParams.height = Math.round(widthPixels / 6.4F);
        } catch (Throwable unused) {
        }
    }

    /**
     * Sends all pending report entries as one JSON array and clears the queue.
     */
    public static void flushPendingReports(AdReporter reporter, Context context) {
        try {
            // Copies the shared map and clears it before building, so entries queued after the
            // clear wait for the next flush.
            HashMap reports = new HashMap<>();
            reports.putAll(reporter.pendingReports);
            reporter.pendingReports.clear();
            if (reports.size() > 0) {
                JSONArray array = new JSONArray();
                // Entries of every type are merged into one flat array, and null or empty lists
                // add nothing. Example: type 1 with two entries and type 2 with one entry give an
                // array of three.
                for (Integer type : (Set<Integer>) reports.keySet()) {
                    List entries = (List) reports.get(type);
                    if (entries != null && entries.size() > 0) {
                        for (JSONObject entry : (List<JSONObject>) entries) {
                            array.put(entry);
                        }
                    }
                }
                // Nothing is sent when every list was empty.
                if (array.length() > 0) {
                    JSONObject payload = new JSONObject();
                    payload.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), array);
                    String json = payload.toString();
                    AdConfigHelper.executor.execute(new InitTask(context, json));
                }
                reports.clear();
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Parses a list of key/value pairs and returns the value for the key,
     * the config itself when it has no pairs, or an empty string.
     */
    public static String lookupConfigValue(AdReporter reporter, String key, String config) {
        try {
            // A config without the entry separator, including a null or empty one, is treated as a
            // single plain value and returned unchanged.
            if (TextUtils.isEmpty(config)
                    || !config.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                return config;
            }
            HashMap values = new HashMap<>();
            ArrayList entries = new ArrayList<>();
            if (config.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                String[] parts = config.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                if (parts != null && parts.length > 0) {
                    entries.addAll(Arrays.asList(parts));
                }
            } else {
                entries.add(config);
            }
            if (entries.size() > 0) {
                int size = entries.size();
                int i = 0;
                while (i < size) {
                    Object entry = entries.get(i);
                    i++;
                    String[] pair = ((String) entry)
                            .split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                    // An entry that does not split into exactly two non-empty parts is skipped.
                    if (pair != null && pair.length == 2 && !TextUtils.isEmpty(pair[0]) && !TextUtils.isEmpty(pair[1])) {
                        // A later entry with the same key overwrites an earlier one: pairs (a,1)
                        // then (a,2) give 2 for key a.
                        values.put(pair[0], pair[1]);
                    }
                }
            }
            if (values.containsKey(key)) {
                return (String) values.get(key);
            }
        } catch (Throwable unused) {
        }
        // Reached when the key is absent or when parsing throws.
        return "";
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads from both constructing it.
     */
    public static AdReporter getInstance() {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for a null view or for one without a ViewGroup parent, and exceptions thrown
     * during removal are ignored.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Stores the value on disk under a key bound to the current device id;
     * the disk cache is cleared whenever that id changes.
     */
    public static void saveToDiskCache(AdReporter reporter, Context context, String key, String value) {
        // A null or empty key or value is never stored.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            boolean flag = BannerExpressAdLoader.initialized;
            String currentId;
            // The device id applies only while ads are enabled. Otherwise currentId is empty and
            // nothing is written.
            if (AdConfigHolder.instance.isAdEnabled()) {
                currentId = reporter.deviceId;
            } else {
                currentId = "";
            }
            String storedId = DiskCache2.get(context, reporter.prefKey);
            if (!TextUtils.isEmpty(currentId)) {
                // A device id that matches this fixed marker string, ignoring case, clears the
                // whole disk cache and stores nothing.
                if (AdUtils.xorToString(new byte[]{}, new byte[]{})
                        .equalsIgnoreCase(currentId)) {
                    DiskCache2.flush(context);
                    return;
                }
                // A first or changed device id wipes the entries written for the previous id, then
                // records the new id under prefKey so that later calls skip the flush.
                if (TextUtils.isEmpty(storedId) || !currentId.equals(storedId)) {
                    DiskCache2.flush(context);
                    DiskCache2.put(context, reporter.prefKey, currentId);
                }
                String cacheKey = StringUtil.joinKey(key, currentId);
                // Existing values are kept, so only the first write for a given key and device id
                // is stored.
                if (TextUtils.isEmpty(DiskCache2.get(context, cacheKey))) {
                    DiskCache2.put(context, cacheKey, value);
                }
            }
        }
    }

    /**
     * Draws 0 to 99, so a percent of 30 passes about 30% of calls, 0 or below never passes, and
     * 100 or above always passes.
     */
    public static boolean shouldSample(int percent) {
        return percent > 0 && new Random().nextInt(100) < percent;
    }

    public final void loadCachedContent(Context context, String key, final StringCallback stringCallback) {
        StringBuilder builder = StringUtil.prefixBuilder(key);
        int versionCode = AdSdkUtils.DEFAULT_VALUE;
        // The key gets one of two suffixes depending on whether ActivityTracker reports the app in
        // the foreground, so foreground and background content are cached separately.
        String cacheKey = builder.append(ActivityTracker.getInstance().inForeground
                ? AdUtils.xorToString(new byte[]{}, new byte[]{})
                : AdUtils.xorToString(new byte[]{}, new byte[]{})).toString();
        String content = this.cacheStore.getValue(cacheKey);
        if (TextUtils.isEmpty(content)) {
            boolean flag = BannerExpressAdLoader.initialized;
            String currentId;
            // The disk lookup needs a device id, which exists only while ads are enabled. Without
            // one, the method goes on to a network fetch.
            if (AdConfigHolder.instance.isAdEnabled()) {
                currentId = this.deviceId;
            } else {
                currentId = "";
            }
            if (!TextUtils.isEmpty(currentId)) {
                // Disk entries are read under the cache key with the device id appended.
                content = DiskCache2.get(context, cacheKey + currentId);
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
            } else {
                content = "";
            }
        }
        if (!TextUtils.isEmpty(content)) {
            // Cached content is posted through mainHandler, so the callback runs on the main
            // looper rather than inline.
            this.mainHandler.post(new StringDeliveryRunnable(stringCallback, content));
            return;
        }
        // When both caches miss, the fetch runs with an empty extra argument. CachedAdCallback
        // gets the full cacheKey, so its fallback lookup uses the same foreground or background
        // variant.
        AdConfigHelper.fetchConfigAsync(context, key, "", new CachedAdCallback(this, stringCallback, cacheKey, context));
    }

    /**
     * Views are detached from their parents before the SDK objects are destroyed, and the fields
     * are nulled so that a second call leaves them alone.
     */
    public final void destroyBannerAds() {
        try {
            UnifiedBannerView unifiedBannerView = this.bannerAd;
            if (unifiedBannerView != null) {
                AdReporter.removeFromParent(unifiedBannerView);
            }
            NativeAdLayout frameLayout = this.containerView;
            if (frameLayout != null) {
                AdReporter.removeFromParent(frameLayout);
                this.containerView = null;
            }
            if (this.bannerAd != null) {
                this.bannerAd.destroy();
                this.bannerAd = null;
            }
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
                this.nativeAd = null;
            }
        } catch (Throwable unused) {
        }
        // Runs outside the try block, so the current ActivityAdSession is hidden and cleared even
        // if destroying an ad threw.
        ActivityAdSession activityAdSession = ActivityAdSession.current;
        if (activityAdSession != null) {
            activityAdSession.hideSession();
            ActivityAdSession.current = null;
        }
    }

    /**
     * Closes and detaches without destroying: interstitialAd and expressAdView stay set, so
     * destroyAllAds can still release them.
     */
    public final void closeInterstitial() {
        try {
            UnifiedInterstitialAD interstitialAD = this.interstitialAd;
            if (interstitialAD != null) {
                interstitialAD.close();
            }
            FrameLayout frameLayout = this.interstitialContainer;
            if (frameLayout != null) {
                AdReporter.removeFromParent(frameLayout);
                this.interstitialContainer = null;
            }
            NativeExpressADView nativeExpressADView = this.expressAdView;
            if (nativeExpressADView != null) {
                AdReporter.removeFromParent(nativeExpressADView);
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Releases the interstitial, native feed and express ad objects. Unlike closeInterstitial, it
     * does not detach views.
     */
    public final void destroyAllAds() {
        try {
            UnifiedInterstitialAD interstitialAD = this.interstitialAd;
            if (interstitialAD != null) {
                interstitialAD.destroy();
                this.interstitialAd = null;
            }
            NativeUnifiedADData nativeUnifiedADData = this.nativeFeedAd;
            if (nativeUnifiedADData != null) {
                nativeUnifiedADData.destroy();
            }
            NativeExpressADView nativeExpressADView = this.expressAdView;
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
                this.expressAdView = null;
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Only the first entry whose first field matches the type counts. Example: for type 3, a
     * second field of 50 returns 50, an entry with no second field returns 100, and a non-numeric
     * second field throws, is caught and returns defaultValue.
     */
    public final int getRatioOrDefault(int type, int defaultValue) {
        if (!TextUtils.isEmpty(this.ratioConfig)) {
            try {
                String[] split = this.ratioConfig.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                if (split != null) {
                    if (split.length > 0) {
                        int length = split.length;
                        int i = 0;
                        while (i < length) {
                            String[] split2 = split[i].split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                            if (split2 != null && split2.length >= 1) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("");
                                sb.append(type);
                                // The type is compared as its decimal text, so an entry written as
                                // 03 does not match type 3.
                                if (sb.toString().equals(split2[0])) {
                                    return split2.length >= 2 ? Integer.valueOf(split2[1]).intValue() : 100;
                                }
                            }
                            i++;
                        }
                    }
                }
            } catch (Throwable unused) {
            }
        }
        return defaultValue;
    }

    /**
     * NativeAdListener uses event type 1 for exposure, 3 for error and 4 for click.
     */
    public final void reportAdEvent(Context context, String posId, String adId, String action, int eventType, String detail) {
        try {
            // A click stamps AdManager.loadTime with elapsed realtime before any reporting check,
            // so it is set even when the report itself is skipped.
            if (4 == eventType) {
                AdManager manager = AdConfigHolder.instance;
                manager.loadTime = SystemClock.elapsedRealtime();
            }
            // Exposures and clicks are reported even while enabled is false, but every other type
            // needs enabled.
            if (this.enabled || 1 == eventType || 4 == eventType) {
                AdManager manager = AdConfigHolder.instance;
                // When a rule key is present, the event goes to GdtEventBatchTask on
                // reportExecutor and the method returns, skipping both the direct JSON send and
                // the click count below.
                if (!TextUtils.isEmpty(manager.lastKey)) {
                    int ruleValue = manager.getIntegerRuleValue(eventType, manager.lastKey);
                    // Only the application context is handed to the queued task, so the task does
                    // not keep the Activity passed in.
                    Context applicationContext = context.getApplicationContext();
                    this.reportExecutor.execute(new GdtEventBatchTask(this, eventType, action, posId, adId, ruleValue, applicationContext));
                    return;
                }
                JSONObject event = new JSONObject();
                event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), adId);
                event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), action);
                event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), posId);
                event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), eventType);
                if (this.reportDetail) {
                    event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), "" + detail);
                }
                // Post-increment: the event carries the old value, so the events sent this way are
                // numbered 0, 1, 2 and so on.
                long sequence = eventSequence;
                eventSequence = 1 + sequence;
                event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sequence);
                String json = event.toString();
                AdConfigHelper.executor.execute(new InitTask(context, json));
                if (4 == eventType) {
                    // The ClickCounter singleton is created before the first count, although the
                    // counts themselves live in its static map.
                    if (ClickCounter.instance == null) {
                        synchronized (ClickCounter.class) {
                            if (ClickCounter.instance == null) {
                                ClickCounter.instance = new ClickCounter();
                            }
                        }
                    }
                    // Counts clicks per action
                    if (!TextUtils.isEmpty(action)) {
                        HashMap counts = ClickCounter.counts;
                        // Example: two clicks with the same action leave its count at 2, and an
                        // empty action is not counted.
                        if (counts.containsKey(action)) {
                            counts.put(action, ((Integer) counts.get(action)).intValue() + 1);
                        } else {
                            counts.put(action, 1);
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }

}
