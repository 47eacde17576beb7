package com.drasadex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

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

    /** 3: the app group whose finish() ends the process (config: setGroupIndex / getRefreshStep). */
    public int groupCount;
    /** Set by StartActivity's start gate. */
    public boolean timedCounterEnabled;
    /** Config (setDebugFlag / getInitializedFlag); StartActivity also sets it. */
    public boolean debugFlag;
    /** Set by TokenResultHandler when the start's config has come back. */
    public boolean tokenReceived;
    /** A state of the app's own (no config line names it): ads are on until the code turns them off. */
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
    // The flags and rule strings are filled by the remote config (ConfigParseCallback); where no accessor gives a
    // field's name, the config line that fills it is named by its setter. The ads and times are set by the listeners.
    /** The click-to-splash delay in ms (a click schedules a splash when it is above 2000). */
    public int currentState;
    /** Drop loaded ads that are already expired (setPaused). */
    public boolean pausedFlag;
    /** Report the position id the mediation served instead of the requested one (setNativeEnabled). */
    public boolean nativeFlag;
    public boolean hasUpdate;
    public boolean templateAllowed;
    public boolean skipFlag;
    public boolean splashVisible;
    /** A loaded interstitial may release the template ad in the caller's container (setInterstitialEnabled). */
    public boolean interstitialReleasesTemplate;
    /** Keep collecting preloaded reward videos until every request has answered (setReloadFlag). */
    public boolean reuseCache;
    // Rule strings of checkFrequencyRule ("type[sep]percent" entries), filled from the remote config.
    public String userKey; // setSlotKey
    public String noteText;
    public String secondaryKey; // setDisplayKey
    public String textKeyB; // setTextLabel
    public String extraKey; // setHeaderText
    public String lastPlacement;
    public String orientationKey;
    public String orientationCache;
    public String sessionCount;
    public String requestKey; // setPlacementKey
    public String rawKey;
    public String displayText;
    public String deviceNote;
    public String sessionKey;
    /** The ad types that go through the screening (isTypeAllowed; setTagKey). */
    public String typeRule;
    public MMRewardVideoAd rewardVideoAd;
    public MMFullScreenInterstitialAd interstitialAd;
    public MMFullScreenInterstitialAd fullscreenAd;
    public MMFeedAd feedAdA;
    public MMFeedAd feedAdB;
    public View containerView;
    // Slot records: no code here fills them, so they stay null.
    public AdSlotState interstitialSlotState;
    public AdSlotState bannerSlotState;
    public long splashLoadTime;
    public long feedLoadTime;
    public final HashMap<String, Integer> adCounters = new HashMap<>();

    /**
     * Whether the rule string lists this ad type; with {@code sample} an entry's percent is rolled
     * (the twin of CsjAdManager.shouldShow).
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
        return SampleConfig.hitRate(percent);
    }

    public static void removeFromParent(View view) {
        CsjAdManager.removeFromParent(view);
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

    public ActivityPopupWindow feedIconWindow;
    public DraggableFeedAdView adPlacement;
    public ActivityPopup feedIconPopup;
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
        loadFeedVideo(flags, 0L, activity, callback, positionId, config, requestId, adType, false, false);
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
        loadCustomAd(activity, positionId, "", callback, requestId, flags, 0L, "");
    }

    /** Template ad in the caller's container, ad type 7. */
    public final void loadViewAd(int flags, long startTime, Activity activity, ViewGroup container, AdCallback callback,
                                 String positionId, String config, String requestId, String adType) {
        TemplateErrorHandler.getInstance().loadTemplateAds(activity, requestOf(7, positionId),
                new TemplateAdHandler(this, positionId, activity, requestId, callback, container));
    }

    /** Banner in the caller's container (slot 1): a Xiaomi template ad there, as slot 7. */
    public final void loadBannerAd(Activity activity, String positionId, String config, ViewGroup container, AdCallback callback,
                                   String requestId, int subtype, int flags, long startTime, String adType) {
        loadViewAd(flags, startTime, activity, container, callback, positionId, config, requestId, adType);
    }

    /** Banner in the caller's container (slot 0), with no start time of its own. */
    public final void loadBannerView(Activity activity, String positionId, String config, ViewGroup container, AdCallback callback,
                                     String requestId, int subtype, int flags) {
        loadViewAd(flags, 0L, activity, container, callback, positionId, config, requestId, "");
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
                showSplashScreen(activity);
            }
        }, delayMs);
    }

    /** Opens the splash screen (SplashHorActivity) at the app's splash position. */
    public final void showSplashScreen(Activity activity) {
        activity.startActivity(new Intent(activity, SplashHorActivity.class)
                .putExtra(SplashHorActivity.EXTRA_POSITION_ID, splashPositionId));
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
        if (feedIconPopup != null) {
            feedIconPopup.dismissSafely();
            feedIconPopup = null;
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

    // --- Results and event reports (twins: AdReporter.reportAdEvent, CsjAdManager.reportEvent) ---

    /** The rule string of the event batch sizes; while it is empty each event is sent at once. */
    public String lastKey = "";
    public long loadTime;
    public int maxCount;
    public final HashMap<Integer, List<JSONObject>> pendingEvents = new HashMap<>();
    public final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

    /** Posts the code to the callback on the main thread. */
    public final void notifyCallbackFailure(AdCallback callback, int code) {
        mainHandler.post(new CallbackResultRunnable(callback, code));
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

    // --- Remote config (cbl.ConfigParseCallback): the settings the login reply carries ---
    // Each config line's setter and getter (the current value is its default) address one field; their names were
    // given apart, so a getter may read a field named after its line's setter.
    // Set by the code: configDirty (markDirty), reloadInterval (JsonAdResponseHandler), appContext and lastLoadTime
    // (LoginController).
    public boolean configDirty;
    public boolean windowFlag;
    public String lastSlot;
    public int reloadInterval;
    public Context appContext;
    public long lastLoadTime;
    /** The Xiaomi splash position shown at start when the config asks for it (hidden). */
    public static String splashPlacement = AdUtils.xorToString(new byte[]{}, new byte[]{});
    /** When the consent dialog was last shown (0: never). */
    public static long lastShowTime;
    public final IdRotator splashShown = new IdRotator();
    public final SampleConfig utilityStats = new SampleConfig();
    public final SampleConfig handlerStore = new SampleConfig();
    public final SampleConfig sessionStore = new SampleConfig();
    // The slot queues of the Xiaomi config handlers.
    public final AdConfigQueue fullscreenCounter = new AdConfigQueue();
    public final AdConfigQueue bannerCounter = new AdConfigQueue();
    public final AdConfigQueue feedCounter = new AdConfigQueue();
    public final AdConfigQueue templateCounter = new AdConfigQueue();
    public final AdConfigQueue pendingCounter = new AdConfigQueue();
    public final AdConfigQueue handlerCounter = new AdConfigQueue();
    public final AdConfigQueue lastCounter = new AdConfigQueue();
    public int adFormatIndex;
    public int adRequestLimit;
    public boolean adsEnabled;
    public boolean autoRefresh;
    public boolean bannerEnabled;
    public int bannerHeight;
    public boolean bannerLoaded;
    public int bannerTimeout;
    public int baseIndex;
    public boolean blockFlag;
    public String bodyKey;
    public boolean cacheFlag;
    public int checkInterval;
    public boolean closeFlag;
    public int countLimit;
    public int currentFormat;
    public String currentKey;
    public boolean customFlag;
    public boolean deferredInit;
    public double densityFactor;
    public String detailText;
    public String deviceKey;
    public String deviceName;
    public int displayCount;
    public boolean displayFlag;
    public int extraCount;
    public int failCount;
    public int feedCount;
    public boolean feedVisible;
    public int feedWidth;
    public int formatCode;
    public int formatLimit;
    public int fullscreenCount;
    public String groupTag;
    public boolean initFlag;
    public int interstitialCount;
    public boolean invalidFlag;
    public String labelText;
    public int lastCount;
    public int lastErrorCode;
    public int lastFormatIndex;
    public int lastSlotIndex;
    public int loadIndex;
    public boolean loadTimeFlag;
    public boolean loadingFlag;
    public int maxRetry;
    public String messageKey;
    public int minIndex;
    public int overrideHeight;
    public String overrideKey;
    public boolean pendingFlag;
    public String prefix;
    public int preloadCount;
    public String rawConfig;
    public boolean readyFlag;
    public boolean recordEnabled;
    public int refreshStep;
    public int requestCount;
    public boolean requestFlag;
    public int retryCount;
    public boolean sdkReady;
    public String sessionId;
    public boolean silentFlag;
    public String skipKey;
    public int slotIndex;
    public int splashCount;
    public int splashHeight;
    public String splashKey;
    public boolean splashReady;
    public int splashVisibleCode;
    public int stateCode;
    public int stepIndex;
    public boolean templateEnabled;
    public String titleText;
    public int totalCount;
    public String trackingKey;
    public String trackingName;
    public int versionCode;
    public boolean visibleFlag;

    public static void markDirty(AdManager m) { m.configDirty = true; }
    public static void resetNote(AdManager m) { m.noteText = ""; }
    public static IdRotator getSplashShown(AdManager m) { return m.splashShown; }
    public static SampleConfig getUtilityStats(AdManager m) { return m.utilityStats; }
    public static SampleConfig getHandlerStore(AdManager m) { return m.handlerStore; }
    public static SampleConfig getSessionStore(AdManager m) { return m.sessionStore; }

    /** The entries of the key's array appended to the current rule string; the current one when there are none. */
    public static String joinConfigValues(JSONObject json, String current, String key) {
        JSONArray array = json.optJSONArray(key);
        if (array == null || array.length() == 0) {
            return current;
        }
        StringBuilder joined = new StringBuilder(current == null ? "" : current);
        for (int i = 0; i < array.length(); i++) {
            if (joined.length() > 0) {
                joined.append(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            }
            joined.append(array.optString(i));
        }
        return joined.toString();
    }

    /** Ms since the consent dialog was last shown; 0 when it never was. */
    public static long getElapsedSinceLastShow(Activity activity) {
        return lastShowTime == 0L ? 0L : System.currentTimeMillis() - lastShowTime;
    }

    /** The splash ad at start (slot 10). */
    public final void loadSplash(Activity activity, String positionId, AdCallback callback) {
        loadSplashView(0, activity, callback, positionId, "");
    }

    public final String getClientInfo(Activity activity) {
        return DeviceInfo.collect(activity, true).toString();
    }

    /** Sends the login request (LoginController); its reply is the remote config. */
    public final void login(Activity activity, LoginListener listener) {
        mainHandler.post(new LoginController(this, activity, listener));
    }

    public static void setAdFormatIndex(AdManager m, int v) { m.adFormatIndex = v; }
    public static int getAdFormatIndex(AdManager m) { return m.adFormatIndex; }
    public static void setAdRequestLimit(AdManager m, int v) { m.adRequestLimit = v; }
    public static String getAdUnitId(AdManager m) { return m.rawConfig; }
    public static void setAdsEnabled(AdManager m, boolean v) { m.adsEnabled = v; }
    public static boolean getAdsEnabled(AdManager m) { return m.adsEnabled; }
    public static void setAutoRefresh(AdManager m, boolean v) { m.autoRefresh = v; }
    public static boolean getAutoRefresh(AdManager m) { return m.autoRefresh; }
    public static void setBannerEnabled(AdManager m, boolean v) { m.bannerEnabled = v; }
    public static void setBannerHeight(AdManager m, int v) { m.interstitialCount = v; }
    public static void setBannerKey(AdManager m, String v) { m.lastKey = v; }
    public static String getBannerKey(AdManager m) { return m.textKeyB; }
    public static void setBannerLoaded(AdManager m, boolean v) { m.bannerLoaded = v; }
    public static void setBannerTimeout(AdManager m, int v) { m.bannerTimeout = v; }
    public static boolean getBannerVisible(AdManager m) { return m.recordEnabled; }
    public static void setBaseIndex(AdManager m, int v) { m.baseIndex = v; }
    public static int getBaseIndex(AdManager m) { return m.baseIndex; }
    public static boolean getBaseTimeout(AdManager m) { return m.customFlag; }
    public static void setBlockFlag(AdManager m, boolean v) { m.blockFlag = v; }
    public static void setBodyKey(AdManager m, String v) { m.bodyKey = v; }
    public static String getBodyText(AdManager m) { return m.deviceName; }
    public static boolean isCacheEnabled(AdManager m) { return m.bannerLoaded; }
    public static void setCacheFlag(AdManager m, boolean v) { m.cacheFlag = v; }
    public static boolean getCacheFlag(AdManager m) { return m.cacheFlag; }
    public static void setCheckInterval(AdManager m, int v) { m.checkInterval = v; }
    public static int getCloseDelay(AdManager m) { return m.bannerTimeout; }
    public static void setCloseFlag(AdManager m, boolean v) { m.closeFlag = v; }
    public static String getCloseKey(AdManager m) { return m.splashKey; }
    public static boolean getConfigFlag(AdManager m) { return m.splashReady; }
    public static int getConfigVersion(AdManager m) { return m.splashHeight; }
    public static void setCountLimit(AdManager m, int v) { m.countLimit = v; }
    public static void setCurrentFormat(AdManager m, int v) { m.currentFormat = v; }
    public static void setCurrentKey(AdManager m, String v) { m.currentKey = v; }
    public static String getCurrentPlacement(AdManager m) { return m.deviceKey; }
    public static void setCurrentState(AdManager m, int v) { m.currentState = v; }
    public static int getCurrentTimeout(AdManager m) { return m.displayCount; }
    public static void setCustomFlag(AdManager m, boolean v) { m.customFlag = v; }
    public static void setDebugFlag(AdManager m, boolean v) { m.debugFlag = v; }
    public static boolean getDebugFlag(AdManager m) { return m.hasUpdate; }
    public static int getDefaultFormat(AdManager m) { return m.extraCount; }
    public static void setDeferredInit(AdManager m, boolean v) { m.deferredInit = v; }
    public static double getDensity(AdManager m) { return m.densityFactor; }
    public static void setDensityFactor(AdManager m, double v) { m.densityFactor = v; }
    public static void setDetailText(AdManager m, String v) { m.detailText = v; }
    public static void setDeviceKey(AdManager m, String v) { m.deviceKey = v; }
    public static String getDeviceKey(AdManager m) { return m.messageKey; }
    public static void setDeviceName(AdManager m, String v) { m.deviceName = v; }
    public static String getDeviceNote(AdManager m) { return m.deviceNote; }
    public static void setDisplayCount(AdManager m, int v) { m.displayCount = v; }
    public static void setDisplayFlag(AdManager m, boolean v) { m.displayFlag = v; }
    public static void setDisplayKey(AdManager m, String v) { m.secondaryKey = v; }
    public static String getDisplayText(AdManager m) { return m.displayText; }
    public static void setExtraCount(AdManager m, int v) { m.extraCount = v; }
    public static String getExtraKey(AdManager m) { return m.noteText; }
    public static void setFailCount(AdManager m, int v) { m.failCount = v; }
    public static void setFeedCount(AdManager m, int v) { m.feedCount = v; }
    public static boolean getFeedEnabled(AdManager m) { return m.sdkReady; }
    public static void setFeedVisible(AdManager m, boolean v) { m.feedVisible = v; }
    public static boolean getFeedVisible(AdManager m) { return m.feedVisible; }
    public static void setFeedWidth(AdManager m, int v) { m.feedWidth = v; }
    public static String getFlagKey(AdManager m) { return m.groupTag; }
    public static void setFormatCode(AdManager m, int v) { m.formatCode = v; }
    public static int getFormatCount(AdManager m) { return m.currentFormat; }
    public static void setFormatLimit(AdManager m, int v) { m.formatLimit = v; }
    public static String getFormatType(AdManager m) { return m.lastPlacement; }
    public static void setFullscreenCount(AdManager m, int v) { m.fullscreenCount = v; }
    public static int getFullscreenCount(AdManager m) { return m.fullscreenCount; }
    public static boolean getFullscreenFlag(AdManager m) { return m.nativeFlag; }
    public static boolean getFullscreenReady(AdManager m) { return m.pausedFlag; }
    public static boolean isGdprAccepted(AdManager m) { return m.requestFlag; }
    public static void setGroupIndex(AdManager m, int v) { m.groupCount = v; }
    public static void setGroupTag(AdManager m, String v) { m.groupTag = v; }
    public static void setHasUpdate(AdManager m, boolean v) { m.hasUpdate = v; }
    public static void setHeaderText(AdManager m, String v) { m.extraKey = v; }
    public static int getInitCount(AdManager m) { return m.splashCount; }
    public static void setInitFlag(AdManager m, boolean v) { m.initFlag = v; }
    public static int getInitialOrientation(AdManager m) { return m.countLimit; }
    public static boolean getInitialized(AdManager m) { return m.templateEnabled; }
    public static boolean getInitializedFlag(AdManager m) { return m.debugFlag; }
    public static String getInternalNote(AdManager m) { return m.trackingKey; }
    public static int getInterstitialCount(AdManager m) { return m.interstitialCount; }
    public static void setInterstitialEnabled(AdManager m, boolean v) { m.interstitialReleasesTemplate = v; }
    public static void setInvalidFlag(AdManager m, boolean v) { m.invalidFlag = v; }
    public static String getKeyText(AdManager m) { return m.secondaryKey; }
    public static void setLabelText(AdManager m, String v) { m.labelText = v; }
    public static int getLastClickTime(AdManager m) { return m.lastSlotIndex; }
    public static void setLastCount(AdManager m, int v) { m.lastCount = v; }
    public static void setLastDecodedConfig(AdManager m, String v) { m.orientationKey = v; }
    public static void setLastErrorCode(AdManager m, int v) { m.lastErrorCode = v; }
    public static int getLastFormatId(AdManager m) { return m.requestCount; }
    public static void setLastFormatIndex(AdManager m, int v) { m.lastFormatIndex = v; }
    public static String getLastKey(AdManager m) { return m.lastKey; }
    public static void setLastPlacement(AdManager m, String v) { m.lastPlacement = v; }
    public static String getLastPlacementKey(AdManager m) { return m.overrideKey; }
    public static void setLastSlot(AdManager m, int v) { m.lastSlotIndex = v; }
    public static int getLastTime(AdManager m) { return m.lastFormatIndex; }
    public static int getLimitFlag(AdManager m) { return m.currentState; }
    public static int getLoadErrorCount(AdManager m) { return m.failCount; }
    public static void setLoadIndex(AdManager m, int v) { m.loadIndex = v; }
    public static boolean getLoadPending(AdManager m) { return m.blockFlag; }
    public static int getLoadSlotIndex(AdManager m) { return m.lastCount; }
    public static boolean getLoadTime(AdManager m) { return m.loadTimeFlag; }
    public static boolean isLoadingAds(AdManager m) { return m.silentFlag; }
    public static int getLoadingCount(AdManager m) { return m.stateCode; }
    public static void setLoadingFlag(AdManager m, boolean v) { m.loadTimeFlag = v; }
    public static int getMaxCacheSize(AdManager m) { return m.formatCode; }
    public static void setMaxRetry(AdManager m, int v) { m.maxRetry = v; }
    public static int getMaxRetryCount(AdManager m) { return m.adRequestLimit; }
    public static void setMessageKey(AdManager m, String v) { m.messageKey = v; }
    public static void setMinIndex(AdManager m, int v) { m.minIndex = v; }
    public static int getModelCode(AdManager m) { return m.preloadCount; }
    public static void setNativeEnabled(AdManager m, boolean v) { m.nativeFlag = v; }
    public static boolean getNetworkAllowed(AdManager m) { return m.readyFlag; }
    public static void setNoteText(AdManager m, String v) { m.noteText = v; }
    public static boolean getNoticeEnabled(AdManager m) { return m.deferredInit; }
    public static void setNotifyFlag(AdManager m, boolean v) { m.templateAllowed = v; }
    public static void setOrientation(AdManager m, String v) { m.deviceNote = v; }
    public static String getOrientationCache(AdManager m) { return m.orientationCache; }
    public static String getOrientationKey(AdManager m) { return m.orientationKey; }
    public static void setOverrideHeight(AdManager m, int v) { m.overrideHeight = v; }
    public static void setOverrideKey(AdManager m, String v) { m.overrideKey = v; }
    public static void setPauseFlag(AdManager m, boolean v) { m.skipFlag = v; }
    public static void setPaused(AdManager m, boolean v) { m.pausedFlag = v; }
    public static void setPendingFlag(AdManager m, boolean v) { m.pendingFlag = v; }
    public static boolean getPendingFlag(AdManager m) { return m.pendingFlag; }
    public static String getPendingKey(AdManager m) { return m.titleText; }
    public static void setPlacementKey(AdManager m, String v) { m.requestKey = v; }
    public static String getPlacementName(AdManager m) { return m.sessionId; }
    public static void setPlacementTag(AdManager m, String v) { m.orientationCache = v; }
    public static int getPollCount(AdManager m) { return m.formatLimit; }
    public static void setPrefix(AdManager m, String v) { m.prefix = v; }
    public static void setPreloadCount(AdManager m, int v) { m.preloadCount = v; }
    public static boolean getPreloadFlag(AdManager m) { return m.closeFlag; }
    public static void setRawConfig(AdManager m, String v) { m.rawConfig = v; }
    public static String getRawKey(AdManager m) { return m.rawKey; }
    public static boolean isReady(AdManager m) { return m.visibleFlag; }
    public static void setReadyFlag(AdManager m, boolean v) { m.readyFlag = v; }
    public static void setRecordEnabled(AdManager m, boolean v) { m.recordEnabled = v; }
    public static void setRefreshStep(AdManager m, int v) { m.refreshStep = v; }
    public static int getRefreshStep(AdManager m) { return m.groupCount; }
    public static void setReloadFlag(AdManager m, boolean v) { m.reuseCache = v; }
    public static void setReportTag(AdManager m, String v) { m.lastSlot = v; }
    public static void setRequestCount(AdManager m, int v) { m.requestCount = v; }
    public static void setRequestFlag(AdManager m, boolean v) { m.requestFlag = v; }
    public static int getRequestLimit(AdManager m) { return m.retryCount; }
    public static int getRequestWindow(AdManager m) { return m.feedCount; }
    public static void setRetryCount(AdManager m, int v) { m.retryCount = v; }
    public static int getRetryCount(AdManager m) { return m.loadIndex; }
    public static int getRetryInterval(AdManager m) { return m.stepIndex; }
    public static boolean getRewardReady(AdManager m) { return m.reuseCache; }
    public static void setSdkReady(AdManager m, boolean v) { m.sdkReady = v; }
    public static String getSecretKey(AdManager m) { return m.extraKey; }
    public static String getServerNote(AdManager m) { return m.prefix; }
    public static int getSessionCount(AdManager m) { return m.checkInterval; }
    public static boolean getSessionFlag(AdManager m) { return m.displayFlag; }
    public static void setSessionId(AdManager m, String v) { m.sessionId = v; }
    public static String getSessionKey(AdManager m) { return m.sessionKey; }
    public static int getShowCount(AdManager m) { return m.feedWidth; }
    public static void setSilentFlag(AdManager m, boolean v) { m.silentFlag = v; }
    public static String getSizeCache(AdManager m) { return m.bodyKey; }
    public static boolean getSkipFlag(AdManager m) { return m.skipFlag; }
    public static void setSkipKey(AdManager m, String v) { m.skipKey = v; }
    public static int getSlotCount(AdManager m) { return m.refreshStep; }
    public static void setSlotIndex(AdManager m, int v) { m.slotIndex = v; }
    public static void setSlotKey(AdManager m, String v) { m.userKey = v; }
    public static int getSlotLimit(AdManager m) { return m.minIndex; }
    public static String getSlotName(AdManager m) { return m.requestKey; }
    public static String getSourceText(AdManager m) { return m.labelText; }
    public static boolean getSplashCache(AdManager m) { return m.bannerEnabled; }
    public static void setSplashCount(AdManager m, int v) { m.splashCount = v; }
    public static boolean getSplashEnabled(AdManager m) { return m.invalidFlag; }
    public static void setSplashHeight(AdManager m, int v) { m.splashHeight = v; }
    public static void setSplashKey(AdManager m, String v) { m.splashKey = v; }
    public static void setSplashLoaded(AdManager m, boolean v) { m.splashVisible = v; }
    public static void setSplashReady(AdManager m, boolean v) { m.splashReady = v; }
    public static void setSplashText(AdManager m, String v) { m.rawKey = v; }
    public static boolean getSplashVisible(AdManager m) { return m.splashVisible; }
    public static void setSplashVisibleCode(AdManager m, int v) { m.splashVisibleCode = v; }
    public static int getSplashWindow(AdManager m) { return m.slotIndex; }
    public static void setStateCode(AdManager m, int v) { m.stateCode = v; }
    public static void setStepIndex(AdManager m, int v) { m.stepIndex = v; }
    public static int getStoredMode(AdManager m) { return m.lastErrorCode; }
    public static String getSubtitleText(AdManager m) { return m.detailText; }
    public static void setTagKey(AdManager m, String v) { m.typeRule = v; }
    public static String getTagName(AdManager m) { return m.typeRule; }
    public static boolean getTemplateAllowed(AdManager m) { return m.templateAllowed; }
    public static boolean getTemplateCache(AdManager m) { return m.initFlag; }
    public static int getTemplateCountLimit(AdManager m) { return m.maxRetry; }
    public static void setTemplateEnabled(AdManager m, boolean v) { m.templateEnabled = v; }
    public static boolean getTemplateFlag(AdManager m) { return m.interstitialReleasesTemplate; }
    public static void setTextLabel(AdManager m, String v) { m.textKeyB = v; }
    public static int getTimeoutMs(AdManager m) { return m.totalCount; }
    public static void setTitleText(AdManager m, String v) { m.titleText = v; }
    public static String getTitleText(AdManager m) { return m.skipKey; }
    public static void setTotalCount(AdManager m, int v) { m.totalCount = v; }
    public static void setTrackingKey(AdManager m, String v) { m.trackingKey = v; }
    public static void setTrackingName(AdManager m, String v) { m.trackingName = v; }
    public static String getTrackingTag(AdManager m) { return m.trackingName; }
    public static String getUserId(AdManager m) { return m.userKey; }
    public static void setUserNote(AdManager m, String v) { m.sessionKey = v; }
    public static String getUserNote(AdManager m) { return m.currentKey; }
    public static void setVersionCode(AdManager m, int v) { m.versionCode = v; }
    public static void setVisibleFlag(AdManager m, boolean v) { m.visibleFlag = v; }
    public static void setWindowText(AdManager m, String v) { m.displayText = v; }
}
