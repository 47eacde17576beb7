package com.drasadex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ads.feed.ui.DraggableFeedAdView;
import com.android.gs.mi.AdCallback;
import com.android.mi.StartActivity;
import com.drasadex.cbl.AdUtils;
import com.mi.mobilead.activity.SplashHorActivity;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad layer's orchestrator (written AdManager and AdManager3 by its callers): the Xiaomi mediation jobs and
 * the global remote config. One instance, held by AdConfigHolder.instance.
 */
public class AdManager {
    public static final String TAG = "";
    public static final String EMPTY_TAG = TAG;
    public static final String LABEL = TAG;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 3: the app group whose finish() ends the process. */
    public int groupCount;
    public boolean timedCounterEnabled;
    public boolean debugFlag;
    public boolean loadingNative;
    public boolean adEnabled = true;

    public boolean isAdEnabled() {
        return adEnabled && !debugFlag;
    }

    /**
     * Whether the app runs with its online behaviour (ads, consent dialog): the app's start time gate
     * (StartActivity.onlineStartTimeCallback) is its reader.
     */
    public static boolean isRewardAllowed(Context context) {
        StartActivity.OnlineStartTimeCallback gate = StartActivity.onlineStartTimeCallback;
        return gate == null || gate.canOnline();
    }

    // --- Xiaomi mediation jobs: state the listeners read and write ---
    /** The click-to-splash delay in ms (a click schedules a splash when it is above 2000). */
    public int currentState;
    /** Drop loaded ads that are already expired. */
    public boolean pausedFlag;
    /** Report the position id the mediation served instead of the requested one. */
    public boolean nativeFlag;
    public boolean hasUpdate;
    public boolean templateAllowed;
    public boolean skipFlag;
    public boolean splashVisible;
    public boolean customText;
    /** Keep collecting preloaded reward videos until every request has answered. */
    public boolean reuseCache;
    // Rule strings of checkFrequencyRule ("type[sep]percent" entries), filled from the remote config.
    public String userKey;
    public String noteText;
    public String secondaryKey;
    public String textKeyB;
    public String extraKey;
    public String lastPlacement;
    public String orientationKey;
    public String orientationCache;
    public String sessionCount;
    public String requestKey;
    public String rawKey;
    public String displayText;
    public String deviceNote;
    public String sessionKey;
    public String typeRule;
    public MMRewardVideoAd rewardVideoAd;
    public MMFullScreenInterstitialAd interstitialAd;
    public MMFullScreenInterstitialAd fullscreenAd;
    public MMFeedAd feedAdA;
    public MMFeedAd feedAdB;
    public View containerView;
    public AdSlotState interstitialSlotState;
    public AdSlotState bannerSlotState;
    public long splashLoadTime;
    public long feedLoadTime;
    public final HashMap<String, Integer> adCounters = new HashMap<>();

    /**
     * Whether the rule string lists this ad type; with {@code sample} an entry's percent is rolled
     * (the twin of AdManager2.shouldShow).
     */
    public final boolean checkFrequencyRule(int adType, String rules, boolean sample) {
        if (TextUtils.isEmpty(rules)) {
            return false;
        }
        try {
            for (String rule : rules.split(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                String[] parts = rule.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                if (parts.length >= 1 && ("" + adType).equals(parts[0])) {
                    return !sample || parts.length < 2 || rollPercent(Integer.parseInt(parts[1].trim()));
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /** Whether loaded ads of this type go through the screening of shouldSkipTemplate. */
    public final boolean isTypeAllowed(int adType) {
        return isAdEnabled() && checkFrequencyRule(adType, typeRule, false);
    }

    public static boolean rollPercent(int percent) {
        return percent > 0 && new Random().nextInt(100) <= percent;
    }

    public static void removeFromParent(View view) {
        if (view != null) {
            try {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /** Counts the loads reported under a key; returns the count including this one. */
    public static int getAdCounterValue(AdManager manager, String key) {
        synchronized (manager.adCounters) {
            Integer count = manager.adCounters.get(key);
            int next = count == null ? 1 : count + 1;
            manager.adCounters.put(key, next);
            return next;
        }
    }

    public ActivityPopupWindow adStatus;
    public DraggableFeedAdView adPlacement;
    public ActivityPopup taskHandle;
    public MMTemplateAd templateAd;
    public TemplateAdHandler templateAdHandler;
    public MMFeedAd fullFeedAd;
    public View fullFeedView;
    public String splashPositionId;
    public final SampleConfig templateConfig = new SampleConfig();

    // --- Xiaomi mediation jobs: starters (the config handlers call them with the slot's id) ---

    /** Reward video, ad type 4. */
    public final void loadRewardVideo(int flags, long startTime, Activity activity, AdCallback callback, String positionId,
                                      String config, String requestId, String adType, boolean force, boolean fallback) {
        TemplateErrorHandler.getInstance().loadRewardVideos(activity, requestOf(4, positionId),
                new AdSession(this, positionId, activity, requestId, callback, force, flags, fallback), -1L);
    }

    /** Reward video, ad type 6. */
    public final void loadRewardVideoSecondary(int flags, long startTime, Activity activity, AdCallback callback, String positionId,
                                               String config, String requestId, String adType, boolean force, boolean fallback) {
        TemplateErrorHandler.getInstance().loadRewardVideos(activity, requestOf(6, positionId),
                new RewardVideoListener(this, positionId, activity, requestId, callback, force, flags, fallback), -1L);
    }

    /** Full-screen interstitial, ad type 2. */
    public final void loadFeedVideo(int flags, long startTime, Activity activity, AdCallback callback, String positionId,
                                    String config, String requestId, String adType, boolean force, boolean fallback) {
        TemplateErrorHandler.getInstance().loadFullScreenAds(activity, requestOf(2, positionId),
                new FullScreenInterstitialListener(this, positionId, activity, requestId, callback, force, flags, fallback));
    }

    /** Full-screen interstitial, ad type 2, from the interstitial config. */
    public final void loadInterstitialAd(Activity activity, String positionId, String config, AdCallback callback,
                                         String requestId, int flags, String adType) {
        TemplateErrorHandler.getInstance().loadFullScreenAds(activity, requestOf(2, positionId),
                new FullScreenInterstitialListener(this, positionId, activity, requestId, callback, false, flags, false));
    }

    /** Full-screen video, ad type 5. */
    public final void loadRewardAd(int flags, long startTime, Activity activity, AdCallback callback, String positionId,
                                   String config, String requestId, String adType, boolean force, boolean fallback) {
        TemplateErrorHandler.getInstance().loadFullScreenAds(activity, requestOf(5, positionId),
                new RewardListener(this, positionId, activity, requestId, callback, force, flags, fallback));
    }

    /** Feed ad as a card, ad type 3. */
    public final void loadFeedAd(Activity activity, String positionId, String config, AdCallback callback, String requestId,
                                 int flags, long startTime, String adType) {
        TemplateErrorHandler.getInstance().loadFeedAds(activity, requestOf(3, positionId),
                new FeedAdRenderer(this, positionId, activity, requestId, callback, 3));
    }

    /** Feed ad full screen, ad type 10 (the "custom" entries of slot 3). */
    public final void loadCustomAd(Activity activity, String positionId, String config, AdCallback callback, String requestId,
                                   int flags, long startTime, String adType) {
        TemplateErrorHandler.getInstance().loadFeedAds(activity, requestOf(10, positionId),
                new FeedAdRenderer(this, positionId, activity, requestId, callback, 10));
    }

    /** Feed ad full screen, ad type 10 (slot 10). */
    public final void loadSplashView(int flags, Activity activity, AdCallback callback, String positionId, String requestId) {
        TemplateErrorHandler.getInstance().loadFeedAds(activity, requestOf(10, positionId),
                new FeedAdRenderer(this, positionId, activity, requestId, callback, 10));
    }

    /** Template ad in the caller's container, ad type 7. */
    public final void loadViewAd(int flags, long startTime, Activity activity, ViewGroup container, AdCallback callback,
                                 String positionId, String config, String requestId, String adType) {
        TemplateErrorHandler.getInstance().loadTemplateAds(activity, requestOf(7, positionId),
                new TemplateAdHandler(this, positionId, activity, requestId, callback, container));
    }

    /** Template ad at the bottom of the activity, ad type 8. */
    public final void loadTemplateView(int flags, long startTime, Activity activity, ViewGroup container, AdCallback callback,
                                       String positionId, String config, String requestId, String adType) {
        TemplateErrorHandler.getInstance().loadTemplateAds(activity, requestOf(8, positionId),
                new TemplateAdLoader(this, positionId, activity, requestId, callback));
    }

    /** Floating feed icon at (x, y), ad type 9, in an ActivityPopup (FeedAdLoader). */
    public final void loadNativeFeed(Activity activity, String positionId, String config, ErrorBackoffCallback callback,
                                     String requestId, int count, int x, int y, String adType) {
        TemplateErrorHandler.getInstance().loadFeedAds(activity, requestOf(9, positionId),
                new FeedAdLoader(this, positionId, activity, adType, requestId, callback, x, y));
    }

    /** Floating feed icon at (x, y), ad type 9, in an ActivityPopupWindow (FeedAdLoadListener). */
    public final void loadNativeAd(Activity activity, String positionId, String config, int count, int x, int y, int subtype,
                                   AdCallback callback, String requestId, String adType) {
        TemplateErrorHandler.getInstance().loadFeedAds(activity, requestOf(9, positionId),
                new FeedAdLoadListener(this, positionId, callback, activity, adType, requestId, x, y));
    }

    public static List<AdSlotKey> requestOf(int slot, String positionId) {
        List<AdSlotKey> requests = new ArrayList<>();
        requests.add(new AdSlotKey(slot, positionId));
        return requests;
    }

    /**
     * A floating icon is already on screen: it stays, the new ad is dropped and the caller is told the icon shows.
     */
    public final void loadFeedWithSize(Activity activity, String positionId, ErrorBackoffCallback callback, String requestId, MMFeedAd ad) {
        if (ad != null && ad != feedAdB) {
            ad.destroy();
        }
        notifyCallbackFailure(callback, 1);
    }

    /** After a click, shows the splash screen once the given delay (ms) has passed. */
    public final void scheduleDelayedSplash(final Activity activity, int delayMs) {
        mainHandler.postDelayed(() -> {
            if (!activity.isFinishing()) {
                activity.startActivity(new Intent(activity, SplashHorActivity.class)
                        .putExtra(SplashHorActivity.EXTRA_POSITION_ID, splashPositionId));
            }
        }, delayMs);
    }

    public final void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
            interstitialAd = null;
        }
    }

    /** Removes the full-screen feed ad (ad type 10). */
    public final void destroyFeedAd() {
        removeFromParent(fullFeedView);
        fullFeedView = null;
        if (fullFeedAd != null) {
            fullFeedAd.destroy();
            fullFeedAd = null;
        }
    }

    /** Removes the ad view of the shared slot (floating icon popup, feed card, bottom template). */
    public final void destroyTemplateAds() {
        if (taskHandle != null) {
            taskHandle.dismissSafely();
            taskHandle = null;
        }
        removeFromParent(containerView);
        containerView = null;
    }

    /** Drops the ads behind the shared slot. */
    public final void destroyExtraAds() {
        if (feedAdB != null) {
            feedAdB.destroy();
            feedAdB = null;
        }
        if (templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }

    /** 0: the template ad in the caller's container; 1: the feed and template ad views; -1: all. */
    public final void destroyViewsByType(int type) {
        if ((type == 0 || type == -1) && templateAdHandler != null) {
            templateAdHandler.releaseView(true);
        }
        if (type == 1 || type == -1) {
            destroyTemplateAds();
            destroyExtraAds();
            destroyFeedAd();
        }
    }

    /** Screening of a loaded ad by the mediation plugin: true when the ad is to be flagged. */
    public final boolean shouldSkipTemplate(Activity activity, int adType, String positionId, String name, String appId,
                                            long weight, int price, boolean installed) {
        Object result = AdHelper.invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                new Class[]{Activity.class, int.class, String.class, String.class, String.class, long.class, int.class, boolean.class},
                new Object[]{activity, adType, positionId, name, appId, weight, price, installed});
        return Boolean.TRUE.equals(result);
    }

    /** Whether the mediation plugin holds the full-screen ad back from its extra handling. */
    public final boolean shouldSkipLoad(Activity activity, int adType, String positionId, String name, String appId,
                                        long weight, int price) {
        Object result = AdHelper.invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                new Class[]{Activity.class, int.class, String.class, String.class, String.class, long.class, int.class},
                new Object[]{activity, adType, positionId, name, appId, weight, price});
        return Boolean.TRUE.equals(result);
    }

    /** Hands a clicked ad whose app is not installed to the mediation plugin. */
    public final void reportSelectedAd(Activity activity, String positionId, String key, String appId, String name, String requestId) {
        AdHelper.invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class},
                new Object[]{activity, positionId, key, appId, name, requestId});
    }

    /** Hands a loaded ad's info object to the mediation plugin. */
    public static void reportObjectEvent(AdManager manager, Object info) {
        AdHelper.invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}), new Class[]{Object.class}, new Object[]{info});
    }

    /** Hands a full-screen ad's rule results to the mediation plugin. */
    public static void reportSlotStats(AdManager manager, boolean screened, int percent, boolean clickRule, boolean loadRule, int adType) {
        AdHelper.invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                new Class[]{boolean.class, int.class, boolean.class, boolean.class, int.class},
                new Object[]{screened, percent, clickRule, loadRule, adType});
    }

    // --- Results and event reports (twins: AdReporter.reportAdEvent, AdManager2.reportEvent) ---

    /** The rule string of the event batch sizes; while it is empty each event is sent at once. */
    public String lastKey = "";
    public long loadTime;
    public int maxCount;
    public final HashMap<Integer, List<JSONObject>> pendingEvents = new HashMap<>();
    public final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

    /** Posts the code to the callback on the main thread. */
    public final void notifyCallbackFailure(AdCallback callback, int code) {
        mainHandler.post(new CallbackResultRunnable3(callback, code));
    }

    public static void setMaxCount(AdManager manager, int count) {
        manager.maxCount = count;
    }

    /** The value that the rule string gives this event type (the batch size), 1 when it names none. */
    public final int getIntegerRuleValue(int type, String rules) {
        try {
            for (String rule : rules.split(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                String[] parts = rule.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                if (parts.length >= 2 && ("" + type).equals(parts[0])) {
                    return Integer.parseInt(parts[1].trim());
                }
            }
        } catch (Throwable ignored) {
        }
        return 1;
    }

    /** Counts the event for the frequency rules, then batches it per type (or sends it at once). */
    public final void reportAdEvent(Context context, String positionId, String sourceName, String sourceId, String action,
                                    String requestId, int eventType, String detail) {
        try {
            ConstantHolder.helper.recordEvent(eventType, positionId);
            Context appContext = context.getApplicationContext();
            if (!TextUtils.isEmpty(lastKey)) {
                reportExecutor.execute(new EventBatchTask(this, eventType, positionId, AdUtils.defaultTag, action, detail,
                        getIntegerRuleValue(eventType, lastKey), appContext));
                return;
            }
            JSONObject event = new JSONObject();
            event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), positionId);
            event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sourceName);
            event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), sourceId);
            event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), requestId);
            event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), eventType);
            event.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), "" + detail);
            AdConfigHelper.executor.execute(new InitTask(appContext, event.toString()));
        } catch (Throwable ignored) {
        }
    }

    /** Sends every pending event in one report (twin of AdReporter.flushPendingReports). */
    public static void flushPendingEvents(AdManager manager, Context context) {
        try {
            JSONArray array = new JSONArray();
            for (List<JSONObject> entries : manager.pendingEvents.values()) {
                for (JSONObject entry : entries) {
                    array.put(entry);
                }
            }
            manager.pendingEvents.clear();
            if (array.length() > 0) {
                JSONObject payload = new JSONObject();
                payload.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), array);
                AdConfigHelper.executor.execute(new InitTask(context, payload.toString()));
            }
        } catch (Throwable ignored) {
        }
    }

    /** The config of a key, fetched in the background; the reply ("" on failure) comes back on the main thread. */
    public final void fetchKeyConfig(Activity activity, String key, StringCallback callback) {
        AdConfigHelper.fetchConfigAsync(activity, key, "", callback);
    }

    // --- The start's config (StartActivity): BackgroundTask -> TokenResultHandler -> parseConfigAndNotify ---

    public String appKey = "";
    public String appSecret = "";

    public final void requestConfigAndInit(Activity activity, boolean skipReport, ResultCallback callback) {
        AdConfigHelper.executor.execute(new BackgroundTask(activity, appKey, appSecret,
                new TokenResultHandler(this, activity, skipReport, callback)));
    }

    /** Reads the start's config (result, policy URLs, dialog gravity and button height) and calls back. */
    public static void parseConfigAndNotify(String config, ResultCallback callback) {
        boolean result = false;
        String gameUrl = "";
        String agreementUrl = "";
        int gravity = 0;
        int btnHeight = 0;
        try {
            if (!TextUtils.isEmpty(config)) {
                JSONObject json = new JSONObject(config);
                result = json.optBoolean(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                gameUrl = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                agreementUrl = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                gravity = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                btnHeight = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable ignored) {
        }
        if (callback != null) {
            callback.callback(result, gameUrl, agreementUrl, gravity, btnHeight);
        }
    }
}
