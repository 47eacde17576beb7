/*
 * Each load method follows the same steps. It stores the application context, builds a per-call
 * state and computes which requested tags have nothing cached. It then either finishes the state
 * at once or schedules a timeout, and starts one SDK load per uncached tag. Load callbacks add
 * results to that ad type's map and advance the state's counter. Ads that arrive after a state has
 * finished stay in the map for later calls. takeBest, cachedList and uncached are static helpers
 * that work on any of the maps.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.sdk.aa;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Xiaomi preload cache (its callers write TemplateErrorHandler), twin of the Bytedance AdLoader: it loads
 * every requested slot that has nothing cached, keeps the loaded ads per slot tag (heaviest weight first) and
 * hands the best one to the waiting listener; with nothing cached the listener gets the last load error, or
 * LOAD_NO_AD (-100), or after the timeout LOAD_TIMEOUT (-200).
 */
public final class TemplateErrorHandler {
    /**
     * volatile is needed so the double-checked lock in getInstance hands other threads a fully
     * built instance.
     */
    public static volatile TemplateErrorHandler instance;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** tag → List of MMRewardVideoAd. */
    public final HashMap adMap = new HashMap();
    /** tag → template ads, each with the container it renders into. */
    public final Map<String, List<TemplateAdHolder>> cache = new HashMap<>();
    /** tag → List of MMFullScreenInterstitialAd. */
    public final HashMap fullScreenMap = new HashMap();
    /** tag → List of MMFeedAd. */
    public final HashMap feedMap = new HashMap();
    /**
     * The default is 3000 ms. The full-screen, feed and template loads wait at least 100 ms.
     */
    public int timeoutMs = 3000;
    /**
     * Replaced by every load call. onLoadError reports with the latest one.
     */
    public Context appContext;

    public static TemplateErrorHandler getInstance() {
        if (instance == null) {
            synchronized (TemplateErrorHandler.class) {
                if (instance == null) {
                    instance = new TemplateErrorHandler();
                }
            }
        }
        return instance;
    }

    /** Preloads the reward videos of the config's slot-4 (primary) or slot-6 entries. */
    public final void preloadRewardVideos(Activity activity, String config, RewardVideoAdListenerBase listener,
                                          long timeout, String tag, boolean primary) {
        AdConfigQueue queue = new AdConfigQueue();
        // The queue parses the config for this tag; primary picks its type-4 items, otherwise its
        // type-6 items.
        queue.loadConfig(config, tag);
        loadRewardVideos(activity, queue.getItemsByType(primary ? 4 : 6), listener, timeout);
    }

    public final synchronized void loadRewardVideos(Activity activity, List<AdSlotKey> requests,
                                                    RewardVideoAdListenerBase listener, long timeout) {
        appContext = activity.getApplicationContext();
        final MimoRewardLoadState state = new MimoRewardLoadState(this, listener, requests);
        List<AdSlotKey> toLoad = uncached(adMap, requests);
        state.expectedCount = toLoad.size();
        // For example, requests A and B with A cached give toLoad [B]; 1 < 2, so the state updates
        // at once and B loads only to refill the cache. With nothing cached, no early update
        // happens, and a timeout is scheduled only when timeout > 0.
        if (toLoad.size() < requests.size() || toLoad.isEmpty()) {
            state.postUpdate();
        } else if (timeout > 0) {
            handler.postDelayed(() -> {
                state.timedOut = true;
                // On timeout the state is marked timed out with error -200 before it updates.
                state.lastError = new MMAdError(-200);
                state.postUpdate();
            }, timeout);
        }
        for (AdSlotKey request : toLoad) {
            // Each uncached tag gets its own loader. Its results reach the shared state through
            // RewardVideoLoadListener.
            new MMAdRewardVideo(activity, request.tag).load(new MMAdConfig(), new RewardVideoLoadListener(this, state, request, request.tag));
        }
    }

    public final synchronized void loadFullScreenAds(Activity activity, List<AdSlotKey> requests,
                                                     FullScreenAdListenerBase listener) {
        appContext = activity.getApplicationContext();
        final AdRequestState state = new AdRequestState(this, listener, requests);
        List<AdSlotKey> toLoad = uncached(fullScreenMap, requests);
        state.expectedCount = toLoad.size();
        if (toLoad.size() < requests.size() || toLoad.isEmpty()) {
            state.notifyFinished();
        } else {
            // The delay is at least 100 ms; timeoutMs of 50 gives 100.
            handler.postDelayed(state.timeoutTask, Math.max(timeoutMs, 100));
        }
        for (final AdSlotKey request : toLoad) {
            new MMAdFullScreenInterstitial(activity, request.tag).load(new MMAdConfig(), new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                    // The counter and the cache list change under the state's lock.
                    synchronized (state) {
                        state.completedCount++;
                        if (ad != null) {
                            List list = cachedList(fullScreenMap, request.tag);
                            list.add(ad);
                            // The list is re-sorted with AdWeightComparator after each add, so
                            // takeBest can read its first entry.
                            Collections.sort(list, new AdWeightComparator());
                        }
                    }
                    // A successful load notifies the state every time.
                    state.notifyFinished();
                }

                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    synchronized (state) {
                        state.error = error;
                        // An error only records itself until it is the last outstanding load or
                        // the state has timed out; only then does it notify. The error kept is the
                        // last one seen.
                        if (++state.completedCount != state.expectedCount && !state.timedOut) {
                            return;
                        }
                    }
                    state.notifyFinished();
                }
            });
        }
    }

    public final synchronized void loadFeedAds(Activity activity, List<AdSlotKey> requests, FeedAdListenerBase listener) {
        appContext = activity.getApplicationContext();
        final AdLoadState state = new AdLoadState(this);
        state.listener = listener;
        state.pendingAds.addAll(requests);
        List<AdSlotKey> toLoad = uncached(feedMap, requests);
        state.pendingCount = toLoad.size();
        if (toLoad.size() < requests.size() || toLoad.isEmpty()) {
            state.dispatchResult();
        } else {
            handler.postDelayed(state.timeoutHandler, Math.max(timeoutMs, 100));
        }
        for (final AdSlotKey request : toLoad) {
            new MMAdFeed(activity, request.tag).load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
                @Override
                public void onFeedAdLoaded(List<MMFeedAd> ads) {
                    synchronized (state) {
                        state.loadedCount++;
                        if (ads != null && ads.size() > 0) {
                            // Feed ads are appended in arrival order and not sorted.
                            cachedList(feedMap, request.tag).addAll(ads);
                        }
                    }
                    state.dispatchResult();
                }

                @Override
                public void onFeedAdLoadError(MMAdError error) {
                    synchronized (state) {
                        state.lastError = error;
                        // Same rule as the full-screen error path, but the loading flag takes the
                        // place of timedOut.
                        if (++state.loadedCount != state.pendingCount && !state.loading) {
                            return;
                        }
                    }
                    state.dispatchResult();
                }
            });
        }
    }

    public final synchronized void loadTemplateAds(Activity activity, List<AdSlotKey> requests, TemplateAdListenerBase listener) {
        appContext = activity.getApplicationContext();
        final ErrorHolder state = new ErrorHolder(this);
        state.templateListener = listener;
        state.requests.addAll(requests);
        List<AdSlotKey> toLoad = uncached(cache, requests);
        state.total = toLoad.size();
        if (toLoad.size() < requests.size() || toLoad.isEmpty()) {
            state.finish();
        } else {
            handler.postDelayed(state.timeoutRunnable, Math.max(timeoutMs, 100));
        }
        for (final AdSlotKey request : toLoad) {
            final TemplateAdHolder holder = new TemplateAdHolder();
            // Each request gets its own FrameLayout, given to the SDK through
            // setTemplateContainer, so the rendered ad lands in this holder. The template handlers
            // later attach this container.
            holder.container = new FrameLayout(activity);
            MMAdConfig config = new MMAdConfig();
            config.setTemplateContainer(holder.container);
            new MMAdTemplate(activity, request.tag).load(config, new MMAdTemplate.TemplateAdListener() {
                @Override
                public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                    // Template callbacks lock the ErrorHolder class, so all template loads share
                    // one lock.
                    synchronized (ErrorHolder.class) {
                        state.count++;
                        if (ads != null && ads.size() > 0) {
                            holder.ads = ads;
                            List list = cachedList(cache, request.tag);
                            list.add(holder);
                            // Holders are ordered with AdPriorityComparator after each add.
                            Collections.sort(list, new AdPriorityComparator());
                        }
                    }
                    state.finish();
                }

                @Override
                public void onTemplateAdLoadError(MMAdError error) {
                    synchronized (ErrorHolder.class) {
                        state.error = error;
                        // An error finishes the state only when it is the last outstanding load or
                        // the state is already finished.
                        if (++state.count != state.total && !state.finished) {
                            return;
                        }
                    }
                    state.finish();
                }
            });
        }
    }

    /** A preload that failed has no caller to tell: it is reported. */
    public final void onLoadError(MMAdError error, String slotId) {
        // Event 3 is reported through AdConfigHolder's manager, using the context of the latest
        // load call.
        AdConfigHolder.instance.reportAdEvent(appContext, slotId, "", "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}), "", 3, AdUtils.formatAdError(error, ""));
    }

    /** Removes and returns the heaviest cached ad of the requested tags, and sets the listener's key to its tag. */
    public static Object takeBest(Map map, List<AdSlotKey> requests, BaseConfig listener) {
        // The lock is the map object itself.
        synchronized (map) {
            String bestTag = null;
            long bestWeight = 0;
            for (AdSlotKey request : requests) {
                List list = (List) map.get(request.tag);
                if (list != null && list.size() > 0) {
                    // Only each list's first entry is compared, because lists are kept sorted. The
                    // weight is parsed from the ad's weight string.
                    long weight = AdUtils.parseLongSafe(((aa) list.get(0)).getWeight());
                    // The first tag found is taken even at weight 0. Strict > keeps the earlier
                    // tag on a tie: X at 5 and Y at 8 gives Y, while X at 5 and Y at 5 gives X.
                    if (bestTag == null || weight > bestWeight) {
                        bestTag = request.tag;
                        bestWeight = weight;
                    }
                }
            }
            // Null means none of the requested tags has a cached ad.
            if (bestTag == null) {
                return null;
            }
            List list = (List) map.get(bestTag);
            Object ad = list.remove(0);
            if (list.isEmpty()) {
                // Empty lists are dropped from the map, so the next load call sees the tag as
                // uncached and reloads it.
                map.remove(bestTag);
            }
            listener.codeId = bestTag;
            return ad;
        }
    }

    /**
     * Gets or creates the tag's list. It takes no lock of its own and relies on its callers'
     * locks.
     */
    public static List cachedList(Map map, String tag) {
        List list = (List) map.get(tag);
        if (list == null) {
            list = new ArrayList();
            map.put(tag, list);
        }
        return list;
    }

    public static List<AdSlotKey> uncached(Map map, List<AdSlotKey> requests) {
        List<AdSlotKey> toLoad = new ArrayList<>();
        for (AdSlotKey request : requests) {
            List list = (List) map.get(request.tag);
            // A missing or empty list counts as uncached. The result keeps the order of the
            // requests.
            if (list == null || list.isEmpty()) {
                toLoad.add(request);
            }
        }
        return toLoad;
    }
}
