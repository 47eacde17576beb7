/*
 * CsjAdManager is a lazily created, process-wide singleton that loads CSJ (TTAdSdk) ads in splash,
 * banner, native express, interstitial, full-screen and reward formats and holds the resulting ad
 * objects and views. Each load method binds a format-specific listener to this manager. It then
 * passes the ad id to AdLoader when skipCache is off and the id is non-empty (splash also needs a
 * marker substring); otherwise it builds an AdSlot sized from display metrics and calls TTAdSdk
 * directly. Config strings are read from the in-memory TimedCache, then from DiskCache2 scoped by
 * configValue, then fetched asynchronously. reportEvent and flushPendingReports send event data as
 * JSON through InitTask, and destroy and releaseAds release what the loads left behind.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ads.feed.ui.AdFrameContainer;
import com.ads.feed.ui.NativeAdLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CsjAdManager {
    public static final String TAG_0 = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public static final String TAG_1;
    public static final String TAG_2;
    public static final String TAG_3;
    public static final String TAG_4;
    public static final String TAG_5;
    public static final String TAG_6;
    public static final String TAG_7;
    public static final String TAG_8;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    public static volatile CsjAdManager instance;
    public TTRewardVideoAd rewardVideoAd;
    public TTFullScreenVideoAd interstitialAd;
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTNativeExpressAd nativeExpressAd;
    public View splashView;
    public AdFrameContainer bannerView;
    public boolean detailedReport = false;
    public boolean reportEnabled = false;
    public boolean supportDeepLink = true;
    public boolean preloadEnabled = true;
    public boolean autoRefresh = true;
    public boolean skipCache = false;
    public boolean testMode = false;
    public boolean released = false;
    public boolean paused = false;
    public boolean hasPermission = false;
    public boolean isDestroyed = false;
    public final ThrottleCache throttle = new ThrottleCache(120000);
    /**
     * One AdConfigQueue per format; CsjConfigResponseHandler fills queueNative through loadConfig
     * and drains it with nextItem.
     */
    public final AdConfigQueue queueSplash = new AdConfigQueue();
    public final AdConfigQueue queueBanner = new AdConfigQueue();
    public final AdConfigQueue queueNative = new AdConfigQueue();
    public final AdConfigQueue queueFeed = new AdConfigQueue();
    public final AdConfigQueue queueFullScreen = new AdConfigQueue();
    public final AdConfigQueue queueReward = new AdConfigQueue();
    public final AdConfigQueue queueInterstitial = new AdConfigQueue();
    public final AdConfigQueue queueOther = new AdConfigQueue();
    public final Handler mainHandler;
    public View overlayView;
    /**
     * Raw list of TTNativeExpressAd; destroy calls destroy on every non-null entry and then
     * empties it.
     */
    public final ArrayList nativeAds;
    /**
     * This flag, not supportDeepLink, is what every AdSlot built in this class receives as its
     * deep-link setting.
     */
    public boolean deepLinkEnabled;
    public int pendingSlot;
    public int pendingFlag;
    public int loadCount;
    public int adStatus;
    public int bannerGravity;
    /**
     * Rule list read by shouldShow; while it is empty, shouldShow returns false for every ad type.
     */
    public String showRules;
    public int timeoutMs;
    public String reportTag;
    public final SampleConfig sampleConfig;
    /**
     * Namespace for disk-cached config; syncConfig and loadCachedAd only read it while
     * AdConfigHolder.instance reports ads enabled.
     */
    public String configValue;
    public final String cacheKey;
    public final TimedCache timedCache;
    public final TimedCache longCache;
    /**
     * Single-thread executors run their tasks one at a time in submission order; reportExecutor
     * carries the CachedAdRecorder tasks queued by reportEvent.
     */
    public final ExecutorService executor;
    public final ExecutorService reportExecutor;
    /**
     * Batches of Integer to List of JSONObject that flushPendingReports drains and sends as one
     * payload.
     */
    public final HashMap pendingReports;
    /**
     * The first check avoids locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from creating two managers.
     */
    public static CsjAdManager getInstance() {
        if (instance == null) {
            synchronized (CsjAdManager.class) {
                if (instance == null) {
                    instance = new CsjAdManager();
                }
            }
        }
        return instance;
    }

    public CsjAdManager() {
        // A main-looper handler, so everything posted through it, such as callback results and
        // cached responses, runs on the UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.overlayView = null;
        this.nativeAds = new ArrayList();
        this.deepLinkEnabled = true;
        this.pendingSlot = -1;
        this.pendingFlag = -1;
        this.loadCount = 0;
        this.bannerGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.showRules = "";
        this.timeoutMs = 3000;
        this.reportTag = "";
        this.sampleConfig = new SampleConfig();
        this.configValue = "";
        this.cacheKey = AdUtils.xorToString(new byte[]{}, new byte[]{});
        this.timedCache = new TimedCache();
        this.longCache = new TimedCache(600000L);
        this.executor = Executors.newSingleThreadExecutor();
        this.reportExecutor = Executors.newSingleThreadExecutor();
        this.pendingReports = new HashMap();
    }

    // Starts the CSJ SDK for the app id; SdkInitCallback passes the outcome to the callback.
    public static void initSdk(Application app, String appId, InitResultCallback callback) {
        TTAdSdk.init(app, appId);
        TTAdSdk.start(new SdkInitCallback(callback, app, appId));
    }

    /**
     * A null callback is ignored; otherwise the status is delivered later on the main thread,
     * never synchronously from the caller's thread.
     */
    public final void postCallback(final AdCallback cb, final int status) {
        if (cb != null) {
            this.mainHandler.post(new CallbackResultRunnable(cb, status));
        }
    }

    // Parses the config into key/value pairs and returns the value stored for the key.
    public static String lookupConfig(CsjAdManager manager, String key, String config) {
        // Config that is empty or has no entry delimiter comes back unchanged rather than as "",
        // so a plain single value passes straight through to the caller.
        try {
            if (TextUtils.isEmpty(config)
                    || !config.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                return config;
            }
            HashMap<String, String> map = new HashMap<String, String>();
            ArrayList<String> lines = new ArrayList<String>();
            if (config.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                String[] arr = config.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                if (arr != null && arr.length > 0) {
                    lines.addAll(Arrays.asList(arr));
                }
            } else {
                lines.add(config);
            }

            if (lines.size() > 0) {
                for (String line : lines) {
                    // Each entry is split again into key and value; only entries with exactly two
                    // non-empty parts are stored, and a repeated key keeps its last value, e.g.
                    // entries a→1, b→2, a→3 leave a mapped to 3.
                    String[] parts = line.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                    if (parts != null && parts.length == 2) {
                        if (!TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                            map.put(parts[0], parts[1]);
                        }
                    }
                }
            }

            if (map.containsKey(key)) {
                return map.get(key);
            }
        } catch (Throwable t) {}

        // Reached when the key is absent or anything above throws; callers receive "" rather than
        // null.
        return "";
    }

    /**
     * Returns the shorter screen side minus 40 pixels, so the width is the same in either
     * orientation, e.g. 1080×2340 gives 1080 − 40 = 1040; if the display metrics cannot be read,
     * 600 is returned without the subtraction.
     */
    public static int getAdWidth(Context ctx) {
        int w = 600;
        try {
            android.util.DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            int pixels = dm.widthPixels;
            w = dm.heightPixels;
            if (pixels <= w) {
                w = pixels;
            }
            w = w - 40;
        } catch (Throwable t) {}
        return w;
    }

    public static void flushPendingReports(CsjAdManager manager, Context ctx) {
        try {
            // Copies the map and clears the shared one first, so reports added from here on start
            // a new batch instead of being sent twice.
            HashMap<Integer, List<JSONObject>> snapshot = new HashMap<Integer, List<JSONObject>>();
            snapshot.putAll(manager.pendingReports);
            manager.pendingReports.clear();
            if (snapshot.size() > 0) {
                JSONArray sendCache = null;
                Iterator<Integer> it = snapshot.keySet().iterator();
                // Lists from every key are merged into a single JSONArray; keys whose list is null
                // or empty add nothing.
                while (it.hasNext()) {
                    int key = it.next().intValue();
                    List<JSONObject> items = snapshot.get(key);
                    if (items != null && items.size() > 0) {
                        if (sendCache == null) {
                            sendCache = new JSONArray();
                        }
                        Iterator<JSONObject> it2 = items.iterator();
                        while (it2.hasNext()) {
                            sendCache.put(it2.next());
                        }
                    }
                }

                // Nothing is sent unless at least one report was collected; the array is wrapped
                // in one JSON object and posted through AdConfigHelper.executor.
                if (sendCache != null && sendCache.length() > 0) {
                    JSONObject container = new JSONObject();
                    container.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sendCache);
                    String result = container.toString();
                    AdConfigHelper.executor.execute(new InitTask(ctx, result));
                }

                snapshot.clear();
            }
        } catch (Throwable t) {}
    }

    /**
     * Stores value on disk under key scoped by configValue; it does nothing when key, value or the
     * effective configVal is empty, or when ads are disabled.
     */
    public static void syncConfig(CsjAdManager manager, Context ctx, String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(value)) {
                boolean initialized = BannerExpressAdLoader.initialized;
                String configVal;
                if (AdConfigHolder.instance.isAdEnabled()) {
                    configVal = manager.configValue;
                } else {
                    configVal = "";
                }
                String cached = DiskCache2.get(ctx, manager.cacheKey);
                if (!TextUtils.isEmpty(configVal)) {
                    // A configVal equal to this constant, ignoring case, wipes the disk cache and
                    // stores nothing.
                    if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equalsIgnoreCase(configVal)) {
                        DiskCache2.flush(ctx);
                        return;
                    }

                    // When configVal differs from the one recorded under cacheKey, the whole disk
                    // cache is flushed before the new configVal is recorded, so entries written
                    // under an older config value are discarded.
                    if (TextUtils.isEmpty(cached) || !configVal.equals(cached)) {
                        DiskCache2.flush(ctx);
                        DiskCache2.put(ctx, manager.cacheKey, configVal);
                    }

                    String prefixKey = StringUtil.joinKey(key, configVal);
                    // First write wins: an existing value for this scoped key is never overwritten
                    // here.
                    if (TextUtils.isEmpty(DiskCache2.get(ctx, prefixKey))) {
                        DiskCache2.put(ctx, prefixKey, value);
                    }

                }
            }
        }
    }

    public final void loadCachedAd(final Context ctx, final String key, final StringCallback cb) {
        StringBuilder builder = StringUtil.prefixBuilder(key);
        int p = AdSdkUtils.DEFAULT_VALUE;
        // The suffix depends on whether ActivityTracker reports the app in the foreground, so
        // foreground and background lookups use separate cache entries.
        String cacheKeyFull = builder.append(ActivityTracker.getInstance().inForeground ? AdUtils.xorToString(new byte[]{}, new byte[]{}) : AdUtils.xorToString(new byte[]{}, new byte[]{})).toString();
        String val = this.timedCache.getValue(cacheKeyFull);
        if (TextUtils.isEmpty(val)) {
            boolean initialized = BannerExpressAdLoader.initialized;
            String configVal;
            if (AdConfigHolder.instance.isAdEnabled()) {
                configVal = this.configValue;
            } else {
                configVal = "";
            }
            // Disk is only consulted when a configVal is in effect; the disk key is the full cache
            // key with configVal appended.
            if (!TextUtils.isEmpty(configVal)) {
                val = DiskCache2.get(ctx, cacheKeyFull + configVal);
                if (TextUtils.isEmpty(val)) {
                    val = "";
                }
            } else {
                val = "";
            }
        }

        // A hit is delivered to the callback on the main thread; a miss starts an async fetch
        // whose AdResultRelay receives cacheKeyFull and ctx along with the callback.
        if (!TextUtils.isEmpty(val)) {
            this.mainHandler.post(new ResponseDispatcher(cb, val));
        } else {
            AdConfigHelper.fetchConfigAsync(ctx, key, "", new AdResultRelay(this, cb, cacheKeyFull, ctx));
        }
    }

    public final void destroy() {
        // Dismissing the dialog is wrapped separately so a failure there still lets the native ads
        // and banner below be released; fullScreenVideoAd itself stays assigned.
        try {
            Dialog dialog;
            if (this.fullScreenVideoAd != null && (dialog = this.findDialog(this.fullScreenVideoAd)) != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
        if (this.nativeAds.size() > 0) {
            Iterator it = this.nativeAds.iterator();
            while (it.hasNext()) {
                TTNativeExpressAd next = (TTNativeExpressAd) it.next();
                if (next != null) {
                    next.destroy();
                }
            }
            this.nativeAds.clear();
        }
        // The banner is detached from its parent and the reference dropped, so a later banner load
        // starts without an attached view.
        AdFrameContainer container = this.bannerView;
        if (container != null) {
            CsjAdManager.removeFromParent(container);
            this.bannerView = null;
        }
    }

    public static void removeFromParent(View view) {
        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                // Only ViewGroup parents can remove a child; any other parent leaves the view
                // attached, and any throwable is caught.
                if (parent != null && (parent instanceof ViewGroup)) {
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Throwable th) {
                AdUtils.xorToString(new byte[]{}, new byte[]{});
                Log.getStackTraceString(th);
            }
        }
    }

    public final void loadFullScreenAd(final Activity activity, final AdCallback callback, String codeId, String adId) {
        FullScreenVideoLoader videoLoader;
        videoLoader = new FullScreenVideoLoader(activity, callback, this);
        videoLoader.codeId = codeId;
        // The AdLoader path is used when skipCache is off and an ad id is given; otherwise the SDK
        // is asked for one ad sized to the full screen in pixels for both express and image sizes,
        // at the current orientation.
        if (!skipCache && !TextUtils.isEmpty(adId)) {
            AdLoader.getInstance().loadFullScreenVideo(activity, adId, videoLoader);
            return;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(deepLinkEnabled).setAdCount(1).setExpressViewAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels).setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels).setOrientation(orientation).build(), videoLoader);
    }

    public final void loadSplashAd2(int slot, final Activity activity, final AdCallback callback, String codeId, String adId) {
        CsjSplashListener listener3 = new CsjSplashListener(this, activity, callback, slot);
        listener3.codeId = codeId;
        if (!skipCache && !TextUtils.isEmpty(adId)) {
            // Unlike the other formats, splash uses the AdLoader path only when the ad id also
            // contains this marker; any other id falls through to a direct SDK load.
            if (adId.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                AdLoader.getInstance().loadSplash(activity, adId, listener3);
                return;
            }
        }
        int screenWidthPx = AdUtils.getScreenWidthPx(activity);
        int screenHeightPx = AdUtils.getScreenHeightPx(activity);
        // Pixels are converted to dp and rounded by adding 0.5 before the int cast, e.g. 1080 px
        // at density 3 gives 360 + 0.5 = 360.5, truncated to 360.
        float widthDp = (int) ((screenWidthPx / activity.getResources().getDisplayMetrics().density) + 0.5f);
        float heightDp = (int) ((screenHeightPx / activity.getResources().getDisplayMetrics().density) + 0.5f);
        // The express size is in dp while the image size stays in pixels; 3500 is passed as the
        // load timeout in milliseconds.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(deepLinkEnabled).setAdCount(1).setExpressViewAcceptedSize(widthDp, heightDp).setImageAcceptedSize(screenWidthPx, screenHeightPx).build(), listener3, 3500);
    }

    /**
     * slot is used as the ad count for the direct SDK request; ExpressAdSlot receives flag and the
     * callback.
     */
    public final void loadNativeAd(Activity activity, String codeId, String adId, int slot, AdCallback adCallback, int flag) {
        ExpressAdSlot expressadslot = new ExpressAdSlot(this, activity, codeId, adCallback, flag);
        expressadslot.codeId = codeId;
        if (!skipCache && !TextUtils.isEmpty(adId)) {
            AdLoader.getInstance().loadNativeExpress(activity, adId, expressadslot);
            return;
        }
        // Width is getAdWidth in dp, e.g. 1040 px at density 2.75 gives 378.18 + 0.5 truncated to
        // 378; the height is passed as 0.
        float widthDp = (int) ((CsjAdManager.getAdWidth(activity) / activity.getResources().getDisplayMetrics().density) + 0.5f);
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(deepLinkEnabled).setAdCount(slot).setExpressViewAcceptedSize(widthDp, 0.0f).build(), expressadslot);
    }

    public final void loadInterstitialAd(final Activity activity, AdCallback adCallback, String codeId, String adId) {
        // Built the same way as loadFullScreenAd, including the full-screen video request, but
        // results go through FullScreenVideoListener instead of FullScreenVideoLoader.
        FullScreenVideoListener fullLoader = new FullScreenVideoListener(activity, adCallback, this);
        fullLoader.codeId = codeId;
        if (!skipCache && !TextUtils.isEmpty(adId)) {
            AdLoader.getInstance().loadFullScreenVideo(activity, adId, fullLoader);
            return;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(deepLinkEnabled).setAdCount(1).setExpressViewAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels).setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels).setOrientation(orientation).build(), fullLoader);
    }

    /**
     * Rules are split into entries and each entry into parts; the first entry whose first part
     * equals adType as a decimal string decides the result.
     */
    public final boolean shouldShow(int adType) {
        String[] rule;
        int sampleVal;
        if (TextUtils.isEmpty(showRules)) {
            return false;
        }
        try {
            rule = showRules.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            if (rule != null && rule.length > 0) {
                int len = rule.length;
                for (int i = 0; i < len; i++) {
                    String[] parts = rule[i].split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                    if (parts != null && parts.length >= 1) {
                        if (("" + adType).equals(parts[0])) {
                            // With no second part the type always shows. Otherwise the second part
                            // is a percentage p: nextInt(100) yields 0 to 99, so p of 30 shows
                            // about 30% of calls, p of 0 or less never shows, and 100 or more
                            // always shows; a non-numeric p throws and ends as false.
                            if (parts.length >= 2) {
                                sampleVal = Integer.valueOf(parts[1]);
                                return sampleVal > 0 && new Random().nextInt(100) < sampleVal;
                            } else {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {}
        return false;
    }

    public final void loadRewardAd(final Activity activity, AdCallback cb, String codeId, String adId) {
        RewardVideoLoader rvListener = new RewardVideoLoader(activity, cb, this);
        rvListener.codeId = codeId;
        if (!skipCache && !TextUtils.isEmpty(adId)) {
            AdLoader.getInstance().loadRewardVideo(activity, adId, rvListener);
            return;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Landscape maps to orientation 2 and every other value to 1; the user id is sent as an
        // empty string.
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(deepLinkEnabled).setAdCount(1).setExpressViewAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels).setImageAcceptedSize(displayMetrics.widthPixels, displayMetrics.heightPixels).setUserID("").setOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1).build(), rvListener);
    }

    /**
     * Releases the single held native express ad, detaches the splash view, and hides and clears
     * the static current ActivityAdSession so it is not reused.
     */
    public final void releaseAds() {
        TTNativeExpressAd expressAd = this.nativeExpressAd;
        if (expressAd != null) {
            expressAd.destroy();
            this.nativeExpressAd = null;
        }
        View view = this.splashView;
        if (view != null) {
            removeFromParent(view);
            this.splashView = null;
        }
        ActivityAdSession current = ActivityAdSession.current;
        if (current != null) {
            current.hideSession();
            ActivityAdSession.current = null;
        }
    }

    public final void loadBannerAd(Activity activity, String codeId, String adId, ViewGroup viewGroup, AdCallback adCallback) {
        int gravity;
        // The container's own Activity, when it has one, replaces the passed activity for both the
        // listener and the SDK request.
        if (viewGroup.getContext() instanceof Activity) {
            activity = (Activity) viewGroup.getContext();
        }
        // Containers whose y is under 100 px get TOP gravity and all others BOTTOM; the listener
        // uses this to place the banner.
        if (viewGroup.getY() < 100.0f) {
            gravity = Gravity.TOP;
        } else {
            gravity = Gravity.BOTTOM;
        }
        NativeExpressLoadListener listener = new NativeExpressLoadListener(this, activity, adCallback, gravity, viewGroup);
        listener.codeId = codeId;
        if (!skipCache && !TextUtils.isEmpty(adId)) {
            AdLoader.getInstance().loadBanner(activity, adId, listener);
            return;
        }
        int adWidth;
        // The banner width is the shorter screen side in pixels, or 600 if metrics cannot be read,
        // converted to dp; the height comes from NativeAdLayout's default height in dip.
        try {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            adWidth = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            if (adWidth > heightPixels) {
                adWidth = heightPixels;
            }
        } catch (Throwable t) {
            adWidth = 600;
        }
        float widthDp = (int) ((adWidth / activity.getResources().getDisplayMetrics().density) + 0.5f);
        float density = activity.getResources().getDisplayMetrics().density;
        float bannerHeight = NativeAdLayout.getDefaultHeightDip();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(deepLinkEnabled).setAdCount(1).setExpressViewAcceptedSize(widthDp, bannerHeight).build(), listener);
    }

    public final void reportEvent(Context ctx, String bizId, String mediaId, String adType, int event, String extra) {
        try {
            // Event 4 stamps AdConfigHolder.instance.loadTime before any gating, so the time is
            // recorded even when reporting is off.
            if (4 == event) {
                AdManager sdkMgr = AdConfigHolder.instance;
                sdkMgr.loadTime = SystemClock.elapsedRealtime();
            }

            boolean reportNow = reportEnabled;
            // With reporting disabled, only events 1 and 4 go on to be sent.
            if (!reportNow) {
                if (event != 1 && event != 4) {
                    return;
                }
            }

            AdManager sdkMgr = AdConfigHolder.instance;
            // When a last key is known, the event goes to a CachedAdRecorder on reportExecutor
            // with a rule value looked up for that event and key, and the JSON path below is
            // skipped.
            if (!TextUtils.isEmpty(sdkMgr.lastKey)) {
                int ruleValue = sdkMgr.getIntegerRuleValue(event, sdkMgr.lastKey);
                Context appCtx = ctx.getApplicationContext();
                Runnable task = new CachedAdRecorder(this, event, adType, bizId, mediaId, ruleValue, appCtx);
                reportExecutor.execute(task);
                return;
            }

            JSONObject entry = new JSONObject();
            entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), adType);
            entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), bizId);
            entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), event);
            // mediaId and extra are added only in detailed mode; adType, bizId and event are
            // always sent. Any exception drops the event silently.
            if (detailedReport) {
                entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), mediaId);
                entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), extra);
            }

            String payload = entry.toString();
            AdConfigHelper.executor.execute(new InitTask(ctx, payload));
        } catch (Throwable t) {}
    }

    // Looks through the object's declared fields via reflection for a held Dialog.
    public final Dialog findDialog(Object obj) {
        try {
            Field[] fields = obj.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                // Matches fields by their type's name containing a marker, then reads the value
                // from fullScreenVideoAd, which is the object destroy passes in; the first Dialog
                // found is returned, and null when none matches or reflection fails.
                if (fields[i].getType().toString().contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                    Field field = fields[i];
                    if (field != null) {
                        field.setAccessible(true);
                        Object value = field.get(fullScreenVideoAd);
                        if (value instanceof Dialog) {
                            return (Dialog) value;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    static {
        // Runs once at class load to assign TAG_1 through TAG_8; TAG_0 is set at its declaration,
        // and the results of the bare calls are discarded.
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        TAG_1 = AdUtils.xorToString(new byte[]{}, new byte[]{});
        TAG_2 = AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        TAG_3 = AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        TAG_4 = AdUtils.xorToString(new byte[]{}, new byte[]{});
        TAG_5 = AdUtils.xorToString(new byte[]{}, new byte[]{});
        TAG_6 = AdUtils.xorToString(new byte[]{}, new byte[]{});
        TAG_7 = AdUtils.xorToString(new byte[]{}, new byte[]{});
        TAG_8 = AdUtils.xorToString(new byte[]{}, new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
    }
}
