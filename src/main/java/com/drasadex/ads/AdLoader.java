/*
 * Preloads ads described by a JSON slot config and hands any already cached ad to a per-request
 * loader object. Each load method parses the config into AdSlotKey items, keeps the keys whose
 * slot value matches its ad type, and skips those whose code id already has a non-empty list in
 * one of the five cache maps. It then builds a loader object with the full key list and the number
 * of requests it is about to issue. If a matching key was cached, it triggers that loader's
 * delivery at once. It then sends one TTAdSdk request per uncached key, with a listener bound to
 * that loader. All load methods are synchronized on the singleton, so their cache scans never
 * interleave, and this class reads the maps but never writes them.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.ads.feed.ui.NativeAdLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdLoader {
    /**
     * Volatile is what makes the double-checked locking in getInstance sound: another thread
     * cannot see a reference to a half-built AdLoader.
     */
    public static volatile AdLoader instance;
    /**
     * Each cache maps a code id (AdSlotKey.tag) to a list of ready ads. A key that maps to null or
     * to an empty list counts as not cached. splashCache is read by loadSplash, fullScreenCache by
     * loadBanner, nativeCache by loadNativeExpress, bannerCache by loadFullScreenVideo and
     * rewardCache by loadRewardVideo.
     */
    public final HashMap<String, List> splashCache = new HashMap<>();
    public final HashMap<String, List> fullScreenCache = new HashMap<>();
    public final HashMap<String, List> nativeCache = new HashMap<>();
    public final HashMap<String, List> bannerCache = new HashMap<>();
    public final HashMap<String, List> rewardCache = new HashMap<>();

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Handles keys with slot 7 or 8 and checks nativeCache. The callback is not invoked here; it
     * goes to the NativeExpressAdLoader that every SDK listener of this call reports to.
     */
    public final synchronized void loadNativeExpress(final Context context, String json, final ExpressAdSlot callback) {
        final AdConfigQueue queue = new AdConfigQueue();
        queue.loadConfig(json, "");
        final ArrayList allKeys = queue.copyItems();
        final ArrayList toLoadKeys = new ArrayList();
        boolean hasCached = false;
        if (allKeys.size() > 0) {
            for (Object item : allKeys) {
                AdSlotKey key = (AdSlotKey) item;
                if (key.slot == 8 || key.slot == 7) {
                    boolean shouldLoad = true;
                    if (nativeCache.containsKey(key.tag)) {
                        List items = (List) nativeCache.get(key.tag);
                        if (items != null && items.size() > 0) {
                            shouldLoad = false;
                            hasCached = true;
                        }
                    }
                    if (shouldLoad) {
                        toLoadKeys.add(key);
                    }
                }
            }
        }
        NativeExpressAdLoader loaderNative = new NativeExpressAdLoader(this);
        loaderNative.listener = callback;
        int toLoadCount = toLoadKeys.size();
        // The loader receives every configured key, not only the ones being fetched, so it can
        // match a cached ad for any code in this config.
        loaderNative.loadedAds.clear();
        loaderNative.loadedAds.addAll(allKeys);
        // Zero when every matching key was cached; in that case the only delivery comes from
        // notifyTimeout below.
        loaderNative.loadCount = toLoadCount;
        // A cached ad is handed over before any network request starts.
        if (hasCached) {
            loaderNative.notifyTimeout();
        }
        if (toLoadKeys.size() > 0) {
            CsjAdManager mgr = CsjAdManager.getInstance();
            int adWidth = mgr.getAdWidth(context);
            // Converts pixels to dp with rounding. For example, adWidth 1080 at density 3.0 gives
            // 360.5, which truncates to 360.
            float pxW = (int) ((float) adWidth / context.getResources().getDisplayMetrics().density + 0.5f);
            TTAdManager adManager = TTAdSdk.getAdManager();
            int orientation = context.getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                // In landscape the width is multiplied by 1.5, so 360 dp becomes 540.
                pxW = (float) (pxW * 3) / 2.0f;
            }
            for (Object item : toLoadKeys) {
                AdSlotKey key = (AdSlotKey) item;
                // The ad count comes from key.variant, so one request may return several ads. The
                // accepted height is passed as 0.
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(key.tag)
                        .setSupportDeepLink(true)
                        .setAdCount(key.variant)
                        .setExpressViewAcceptedSize(pxW, 0.0f)
                        .build();
                // A fresh TTAdNative is created per key, and each request gets its own listener
                // that reports to the shared loaderNative.
                adManager.createAdNative(context).loadNativeExpressAd(slot, new CsjExpressPreloadListener(loaderNative, slot));
            }
        }
    }

    /**
     * Handles keys with slot 10 and checks splashCache. The SplashLoader created here starts its
     * own timeout as soon as it is constructed.
     */
    public final synchronized void loadSplash(final Context context, String json, final CsjSplashListener callback) {
        final AdConfigQueue queue = new AdConfigQueue();
        queue.loadConfig(json, "");
        final ArrayList allKeys = queue.copyItems();
        final ArrayList toLoadKeys = new ArrayList();
        boolean hasCached = false;
        if (allKeys.size() > 0) {
            for (Object item : allKeys) {
                AdSlotKey key = (AdSlotKey) item;
                if (key.slot == 10) {
                    boolean shouldLoad = true;
                    if (splashCache.containsKey(key.tag)) {
                        List items = (List) splashCache.get(key.tag);
                        if (items != null && items.size() > 0) {
                            shouldLoad = false;
                            hasCached = true;
                        }
                    }
                    if (shouldLoad) {
                        toLoadKeys.add(key);
                    }
                }
            }
        }
        SplashLoader loaderSplash = new SplashLoader(this);
        loaderSplash.listener = callback;
        int toLoadCount = toLoadKeys.size();
        loaderSplash.pendingSlots.clear();
        loaderSplash.pendingSlots.addAll(allKeys);
        // If this is 0, the first setResult on the SplashLoader dispatches immediately.
        loaderSplash.expectedCount = toLoadCount;
        if (hasCached) {
            // dispatch runs only once per SplashLoader. After a cached ad is served here, later
            // network results only update counts and never reach the callback.
            loaderSplash.dispatch();
        }
        if (toLoadKeys.size() > 0) {
            for (Object item : toLoadKeys) {
                AdSlotKey key = (AdSlotKey) item;
                // The screen size is recomputed for each key. For example, 1080x2340 px at density
                // 3.0 gives 360x780 dp for the express size, while the image size stays in raw
                // pixels.
                int width = AdUtils.getScreenWidthPx(context);
                float pxW = (int) ((float) width / context.getResources().getDisplayMetrics().density + 0.5f);
                int height = AdUtils.getScreenHeightPx(context);
                float pxH = (int) ((float) height / context.getResources().getDisplayMetrics().density + 0.5f);
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(key.tag)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(pxW, pxH)
                        .setImageAcceptedSize(width, height)
                        .build();
                // The 3500 ms timeout passed to the SDK is separate from the SplashLoader's own
                // timeout.
                TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(slot, new CsjSplashPreloadListener(loaderSplash, slot), 3500);
            }
        }
    }

    /**
     * Handles keys with slot 0 and looks them up in fullScreenCache.
     */
    public final synchronized void loadBanner(final Context context, String json, final NativeExpressLoadListener callback) {
        final AdConfigQueue queue = new AdConfigQueue();
        queue.loadConfig(json, "");
        final ArrayList allKeys = queue.copyItems();
        final ArrayList toLoadKeys = new ArrayList();
        boolean hasCached = false;
        if (allKeys.size() > 0) {
            for (Object item : allKeys) {
                AdSlotKey key = (AdSlotKey) item;
                if (key.slot == 0) {
                    boolean shouldLoad = true;
                    if (fullScreenCache.containsKey(key.tag)) {
                        List items = (List) fullScreenCache.get(key.tag);
                        if (items != null && items.size() > 0) {
                            shouldLoad = false;
                            hasCached = true;
                        }
                    }
                    if (shouldLoad) {
                        toLoadKeys.add(key);
                    }
                }
            }
        }
        BannerExpressAdLoader loaderBanner = new BannerExpressAdLoader(this);
        loaderBanner.listener = callback;
        int toLoadCount = toLoadKeys.size();
        loaderBanner.pendingAds.clear();
        loaderBanner.pendingAds.addAll(allKeys);
        loaderBanner.expectedCount = toLoadCount;
        if (hasCached) {
            loaderBanner.deliverNextAd();
        }
        if (toLoadKeys.size() > 0) {
            CsjAdManager.getInstance();
            // The value 600 is used only if reading the display metrics throws. Otherwise the
            // shorter screen side is taken, so the width does not change with orientation.
            int deviceWidth = 600;
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int minDim = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
                deviceWidth = minDim;
            } catch (Throwable t) {
            }

            // For example, 1080x2340 px at density 3.0 gives a minimum side of 1080, which becomes
            // 360 dp.
            int intPx = (int) ((float) deviceWidth / context.getResources().getDisplayMetrics().density + 0.5f);
            TTAdManager adManagerBanner = TTAdSdk.getAdManager();
            for (Object item : toLoadKeys) {
                AdSlotKey key = (AdSlotKey) item;
                TTAdNative adNativeBanner = adManagerBanner.createAdNative(context);
                // The banner height is fixed at NativeAdLayout's default height in dip, with a
                // count of one ad per request.
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(key.tag)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize((float) intPx, (float) NativeAdLayout.getDefaultHeightDip())
                        .build();
                adNativeBanner.loadBannerExpressAd(slot, new CsjBannerPreloadListener(loaderBanner, slot));
            }
        }
    }

    /**
     * Handles keys with slot 2 or 5 and looks them up in bannerCache.
     */
    public final synchronized void loadFullScreenVideo(final Context context, String json, final FullScreenVideoAdBridge callback) {
        final AdConfigQueue queue = new AdConfigQueue();
        queue.loadConfig(json, "");
        final ArrayList allKeys = queue.copyItems();
        final ArrayList toLoadKeys = new ArrayList();
        boolean hasCached = false;
        if (allKeys.size() > 0) {
            for (Object item : allKeys) {
                AdSlotKey key = (AdSlotKey) item;
                if (key.slot == 2 || key.slot == 5) {
                    boolean shouldLoad = true;
                    if (bannerCache.containsKey(key.tag)) {
                        List items = (List) bannerCache.get(key.tag);
                        if (items != null && items.size() > 0) {
                            shouldLoad = false;
                            hasCached = true;
                        }
                    }
                    if (shouldLoad) {
                        toLoadKeys.add(key);
                    }
                }
            }
        }
        FullScreenVideoRequest loaderFull = new FullScreenVideoRequest(this);
        loaderFull.listener = callback;
        int toLoadCount = toLoadKeys.size();
        loaderFull.skipKeys.clear();
        loaderFull.skipKeys.addAll(allKeys);
        loaderFull.pendingCount = toLoadCount;
        if (hasCached) {
            loaderFull.deliverResult();
        }
        if (toLoadKeys.size() > 0) {
            CsjAdManager mgr = CsjAdManager.getInstance();
            mgr.getAdWidth(context);
            float screenDensity = context.getResources().getDisplayMetrics().density;
            int orientation = context.getResources().getConfiguration().orientation;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            for (Object item : toLoadKeys) {
                AdSlotKey key = (AdSlotKey) item;
                // Unlike the native and banner paths, the accepted sizes here are raw pixels, not
                // dp. The Configuration orientation value is passed through unchanged.
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(key.tag)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize((float) dm.widthPixels, (float) dm.heightPixels)
                        .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setOrientation(orientation)
                        .build();
                TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(slot, new FullScreenVideoLoadListener(loaderFull, slot));
            }
        }
    }

    /**
     * Handles keys with slot 4 and checks rewardCache. It otherwise follows the same
     * cached-then-fetch flow as the other load methods.
     */
    public final synchronized void loadRewardVideo(final Context context, String json, final RewardVideoLoader callback) {
        final AdConfigQueue queue = new AdConfigQueue();
        queue.loadConfig(json, "");
        final ArrayList allKeys = queue.copyItems();
        final ArrayList toLoadKeys = new ArrayList();
        boolean hasCached = false;
        if (allKeys.size() > 0) {
            for (Object item : allKeys) {
                AdSlotKey key = (AdSlotKey) item;
                if (key.slot == 4) {
                    boolean shouldLoad = true;
                    if (rewardCache.containsKey(key.tag)) {
                        List items = (List) rewardCache.get(key.tag);
                        if (items != null && items.size() > 0) {
                            shouldLoad = false;
                            hasCached = true;
                        }
                    }
                    if (shouldLoad) {
                        toLoadKeys.add(key);
                    }
                }
            }
        }
        RewardVideoRequest loaderReward = new RewardVideoRequest(this);
        loaderReward.listener = callback;
        int toLoadCount = toLoadKeys.size();
        loaderReward.skipKeys.clear();
        loaderReward.skipKeys.addAll(allKeys);
        loaderReward.pendingCount = toLoadCount;
        if (hasCached) {
            loaderReward.deliverResult();
        }
        if (toLoadKeys.size() > 0) {
            int orientation = context.getResources().getConfiguration().orientation;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            for (Object item : toLoadKeys) {
                AdSlotKey key = (AdSlotKey) item;
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(key.tag)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize((float) dm.widthPixels, (float) dm.heightPixels)
                        .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setUserID("")
                        .setOrientation(Configuration.ORIENTATION_LANDSCAPE == orientation ? 2 : 1)
                        .build();
                TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(slot, new RewardVideoAdLoadListener(loaderReward, slot));
            }
        }
    }
}
