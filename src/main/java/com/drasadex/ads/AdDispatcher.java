package com.drasadex.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The GDT preload pool (also written AdRequestPool), twin of AdLoader: for the slots of a config it serves a pooled
 * ad, loads the slots it holds nothing for, and keeps what they load (pos id to list). A null listener preloads.
 */
public final class AdDispatcher {
    public static volatile AdDispatcher instance;
    public final HashMap entries = new HashMap();
    public final HashMap pending = new HashMap();
    public final HashMap expressCache = new HashMap();
    public final HashMap rewardCache = new HashMap();
    public final HashMap splashCache = new HashMap();

    public static AdDispatcher getInstance() {
        if (instance == null) {
            synchronized (AdDispatcher.class) {
                if (instance == null) {
                    instance = new AdDispatcher();
                }
            }
        }
        return instance;
    }

    /** The slot entries of a config. */
    public static List<AdSlotKey> slots(String json) {
        AdConfigQueue queue = new AdConfigQueue();
        queue.loadConfig(json, "");
        return queue.copyItems();
    }

    /** Puts the entries of the given slots in all, those with nothing pooled in toLoad; true if one is pooled. */
    public static boolean select(List<AdSlotKey> slots, HashMap cache, ArrayList all, ArrayList toLoad, int slotA, int slotB) {
        boolean hasCached = false;
        for (AdSlotKey key : slots) {
            if (key.slot == slotA || key.slot == slotB) {
                all.add(key);
                List items = (List) cache.get(key.tag);
                if (items != null && items.size() > 0) {
                    hasCached = true;
                } else {
                    toLoad.add(key);
                }
            }
        }
        return hasCached;
    }

    public static int timeout() {
        int timeout = AdReporter.getInstance().timeoutMs;
        return timeout <= 100 ? 100 : timeout;
    }

    /** Unified native ads (slots 1 and 3). */
    public final void loadFeed(Activity activity, String json, AdLoadListener listener) {
        loadFeed(activity, slots(json), listener);
    }

    public final synchronized void loadFeed(Activity activity, List<AdSlotKey> slots, AdLoadListener listener) {
        ArrayList all = new ArrayList();
        ArrayList toLoad = new ArrayList();
        boolean hasCached = select(slots, this.entries, all, toLoad, 1, 3);
        AdRequestQueue batch = new AdRequestQueue(this);
        batch.listener = listener;
        batch.pending.addAll(all);
        batch.requestCount = toLoad.size();
        batch.handler.postDelayed(batch.timeoutTask, timeout());
        if (hasCached) {
            batch.finish();
        }
        for (Object o : toLoad) {
            AdSlotKey key = (AdSlotKey) o;
            NativeAdLoadListener item = new NativeAdLoadListener();
            item.posId = key.tag;
            item.loadCallback = batch;
            item.nativeAd = new NativeUnifiedAD(activity, key.tag, item);
            item.nativeAd.loadData(key.variant);
        }
    }

    /** Interstitials, half screen (slot 2) or full screen (slot 5). */
    public final void loadInterstitial(Activity activity, String json, AdListener listener) {
        loadInterstitial(activity, slots(json), listener);
    }

    public final synchronized void loadInterstitial(Activity activity, List<AdSlotKey> slots, AdListener listener) {
        ArrayList all = new ArrayList();
        ArrayList toLoad = new ArrayList();
        boolean hasCached = select(slots, this.pending, all, toLoad, 2, 5);
        GdtInterstitialBatch batch = new GdtInterstitialBatch(this);
        batch.adListener = listener;
        batch.queue.addAll(all);
        batch.retryCount = toLoad.size();
        batch.handler.postDelayed(batch.timeoutTask, timeout());
        if (hasCached) {
            batch.dispatchNext();
        }
        for (Object o : toLoad) {
            AdSlotKey key = (AdSlotKey) o;
            GdtInterstitialItem item = new GdtInterstitialItem();
            item.posId = key.tag;
            item.loadCallback = batch;
            item.showFullScreen = key.slot == 5;
            item.ad = new UnifiedInterstitialAD(activity, key.tag, item);
            if (item.showFullScreen) {
                item.ad.loadFullScreenAD();
            } else {
                item.ad.loadAD();
            }
        }
    }

    /** Native express ads (slot 8). */
    public final void loadNativeExpress(Activity activity, String json, ResponseCollector listener) {
        loadNativeExpress(activity, slots(json), listener);
    }

    public final synchronized void loadNativeExpress(Activity activity, List<AdSlotKey> slots, ResponseCollector listener) {
        ArrayList toLoad = new ArrayList();
        GdtCacheLoadBatch batch = start(slots, this.expressCache, listener, toLoad, 8);
        for (Object o : toLoad) {
            AdSlotKey key = (AdSlotKey) o;
            GdtNativeExpressItem item = new GdtNativeExpressItem();
            item.posId = key.tag;
            item.loadCallback = batch;
            item.nativeAd = new NativeExpressAD(activity, new ADSize(-1, -2), key.tag, item);
            item.nativeAd.loadAD(key.variant);
        }
    }

    /** Rewarded videos (slot 4). */
    public final void loadSession(Activity activity, String json, GdtRewardLoadCallback listener) {
        loadSession(activity, slots(json), listener);
    }

    public final synchronized void loadSession(Activity activity, List<AdSlotKey> slots, GdtRewardLoadCallback listener) {
        ArrayList toLoad = new ArrayList();
        GdtCacheLoadBatch batch = start(slots, this.rewardCache, listener, toLoad, 4);
        for (Object o : toLoad) {
            AdSlotKey key = (AdSlotKey) o;
            RewardVideoListenerAdapter item = new RewardVideoListenerAdapter();
            item.posId = key.tag;
            item.errorCallback = batch;
            item.rewardVideoAd = new RewardVideoAD(activity, key.tag, item);
            item.rewardVideoAd.loadAD();
        }
    }

    /** Splash ads (slot 10), fetched only: the owner shows them. */
    public final void loadSplash(Activity activity, String json, SplashLoadCallback listener) {
        loadSplash(activity, slots(json), listener);
    }

    public final synchronized void loadSplash(Activity activity, List<AdSlotKey> slots, SplashLoadCallback listener) {
        ArrayList toLoad = new ArrayList();
        GdtCacheLoadBatch batch = start(slots, this.splashCache, listener, toLoad, 10);
        for (Object o : toLoad) {
            AdSlotKey key = (AdSlotKey) o;
            GdtSplashItem item = new GdtSplashItem();
            item.posId = key.tag;
            item.loadCallback = batch;
            item.splashAd = new SplashAD(activity, key.tag, item, 3500);
            item.splashAd.fetchAdOnly();
        }
    }

    /** Builds the batch of an express, reward or splash load; the slots to load go in toLoad. */
    public static GdtCacheLoadBatch start(List<AdSlotKey> slots, HashMap cache, Object listener, ArrayList toLoad, int slot) {
        ArrayList all = new ArrayList();
        boolean hasCached = select(slots, cache, all, toLoad, slot, slot);
        GdtCacheLoadBatch batch = new GdtCacheLoadBatch(cache);
        batch.listener = listener;
        batch.pending.addAll(all);
        batch.requestCount = toLoad.size();
        batch.handler.postDelayed(batch, timeout());
        if (hasCached) {
            batch.finish();
        }
        return batch;
    }
}
