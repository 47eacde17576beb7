/*
 * Turns the remote ad configuration string into settings on a shared AdManager, then reports the
 * outcome and starts the follow-up work. ConfigParseCallback receives the raw text through
 * onResult, parses it as JSON and writes each value into the manager, falling back to the value
 * already held when a key is absent. Parsing ends by calling the LoginCallbackWrapper with a
 * success flag and optional dialog texts. Only after that does a second phase run: the Mi login,
 * MiMo SDK start-up, handler and session stores, splash preload, request throttling and an
 * optional re-request of the configuration. A parse failure skips that second phase except for the
 * login call.
 */
package com.drasadex.cbl;

import com.drasadex.ads.*;

import android.app.Activity;
import android.text.TextUtils;

import com.ads.feed.FeedState;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

/**
 * Receives the configuration response for one request, holding the manager to update, the wrapper
 * to notify and the activity used by the SDK calls.
 */
public final class ConfigParseCallback implements StringCallback {
    /**
     * Manager whose settings are overwritten by onResult; it is also the receiver for loadSplash,
     * isAdEnabled and requestConfigAndInit.
     */
    public final AdManager config;
    /**
     * Gets the parse outcome through callback(...) and is asked to run loginMi, either from the
     * failure path or from the login-rate check.
     */
    public final LoginCallbackWrapper callback;
    /**
     * Context for MiMo initialisation, the last-show elapsed-time lookup, splash loading and the
     * direct re-request; it may be null, and the direct-login step then looks up the current
     * activity instead.
     */
    public final Activity activity;

    /**
     * Stores the three collaborators without checking them, so a null manager or callback only
     * surfaces when onResult first uses it.
     */
    public ConfigParseCallback(AdManager config, LoginCallbackWrapper callback, Activity activity) {
        this.config = config;
        this.callback = callback;
        this.activity = activity;
    }

    // Copies every value of the remote config into the manager, keeping the current values as defaults.
    @Override
    public final void onResult(String result) {
        // These locals are declared outside the first try block so that the second phase can read
        // them. The first catch returns, so that phase runs only when every one of them was
        // assigned.
        String mimoAppId;
        String handlerData;
        String sessionData;
        boolean preloadOnStart;
        boolean directLogin;
        int requestDelay;
        int loginRate;
        try {
            // An empty or null response is handled as a failure by throwing, which sends control
            // to the catch below instead of letting JSONObject parse it.
            if (TextUtils.isEmpty(result)) {
                throw new Exception(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            }
            // Called before parsing, so the manager is marked even when the JSON later proves
            // malformed and the catch takes over.
            AdManager.markDirty(this.config);
            JSONObject jsonObject = new JSONObject(result);
            // Read first but applied only near the end through setMaxCount, so it lands after all
            // other fields; a missing key gives 0.
            int gdprInterval = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            // Every numeric setting follows this pattern: optInt returns the getter's result when
            // the key is missing or not numeric, so an absent key leaves the value as the paired
            // getter reports it.
            AdManager.setFeedCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getRequestWindow(this.config)));
            // Kept local and used only after the result callback: an empty value, which is also
            // what optString returns for a missing key, skips MiMo initialisation.
            mimoAppId = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            // These four texts go to the callback only on the dialog branch; a missing key yields
            // an empty string.
            String dialogTitle = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String dialogMessage = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String dialogNeutral = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String dialogNegative = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            // Booleans travel as integers: the current flag is encoded as 1 or 0 for the fallback,
            // and only a stored value of exactly 1 becomes true, so 2 or -1 both end up false.
            AdManager.setAutoRefresh(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getAutoRefresh(this.config) ? 1 : 0) == 1);
            jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0);
            AdManager.resetNote(this.config);
            // The fallback here, and in many statements below, is read through a getter other than
            // the setter's partner, so a missing key writes that getter's value into this setter's
            // field.
            AdManager.setPaused(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getFullscreenReady(this.config) ? 1 : 0) == 1);
            AdManager.setSilentFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.isLoadingAds(this.config) ? 1 : 0) == 1);
            AdManager.setSplashReady(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getConfigFlag(this.config) ? 1 : 0) == 1);
            AdManager.setBannerLoaded(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.isCacheEnabled(this.config) ? 1 : 0) == 1);
            AdManager.setRequestFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.isGdprAccepted(this.config) ? 1 : 0) == 1);
            AdManager.setReloadFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getRewardReady(this.config) ? 1 : 0) == 1);
            AdManager.setHasUpdate(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getDebugFlag(this.config) ? 1 : 0) == 1);
            if (jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0) > 0) {
                int mode = FeedState.mode;
            }
            AdManager.setSplashLoaded(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSplashVisible(this.config) ? 1 : 0) == 1);
            AdManager.setNotifyFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getTemplateAllowed(this.config) ? 1 : 0) == 1);
            AdManager.setBannerHeight(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getInterstitialCount(this.config)));
            AdManager.setFailCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLoadErrorCount(this.config)));
            AdManager.setLoadIndex(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getRetryCount(this.config)));
            AdManager.setPlacementKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSlotName(this.config)));
            // Two-step update: the field first takes one key's string, or keeps its value, and
            // then AdManager.joinConfigValues with a second key returns the value that finally
            // replaces it.
            this.config.sessionCount = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), this.config.sessionCount);
            this.config.sessionCount = AdManager.joinConfigValues(jsonObject, this.config.sessionCount, AdUtils.xorToString(new byte[]{}, new byte[]{}));
            AdManager.setDeviceKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getCurrentPlacement(this.config)));
            AdManager.setMessageKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getDeviceKey(this.config)));
            AdManager.setBannerKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLastKey(this.config)));
            AdManager.setSdkReady(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getFeedEnabled(this.config) ? 1 : 0) == 1);
            AdManager.setVersionCode(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), this.config.versionCode));
            AdManager.setBodyKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSizeCache(this.config)));
            AdManager.setSplashKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getCloseKey(this.config)));
            AdManager.setCurrentKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getUserNote(this.config)));
            AdManager.setFeedWidth(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getShowCount(this.config)));
            AdManager.setAdFormatIndex(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getAdFormatIndex(this.config)));
            AdManager.setPlacementTag(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getOrientationCache(this.config)));
            AdManager.setDeviceName(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getBodyText(this.config)));
            AdManager.setStateCode(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLoadingCount(this.config)));
            AdManager.setSplashHeight(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getConfigVersion(this.config)));
            AdManager.setMinIndex(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSlotLimit(this.config)));
            // Written straight to the public fields rather than through a static setter, with the
            // same 1-or-0 fallback encoding as the flags above.
            this.config.windowFlag = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    this.config.windowFlag ? 1 : 0) == 1;
            this.config.loadingFlag = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    this.config.loadingFlag ? 1 : 0) == 1;
            AdManager.setCustomFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getBaseTimeout(this.config) ? 1 : 0) == 1);
            AdManager.setTrackingKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getInternalNote(this.config)));
            AdManager.setDisplayCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getCurrentTimeout(this.config)));
            AdManager.setLastCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLoadSlotIndex(this.config)));
            AdManager.setReadyFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getNetworkAllowed(this.config) ? 1 : 0) == 1);
            AdManager.setTitleText(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getPendingKey(this.config)));
            AdManager.setPrefix(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getServerNote(this.config)));
            AdManager.setGroupTag(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getFlagKey(this.config)));
            AdManager.setLastDecodedConfig(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getOrientationKey(this.config)));
            AdManager.setOrientation(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getDeviceNote(this.config)));
            AdManager.setBannerEnabled(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSplashCache(this.config) ? 1 : 0) == 1);
            AdManager.setLastPlacement(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getFormatType(this.config)));
            AdManager.setTemplateEnabled(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getInitialized(this.config) ? 1 : 0) == 1);
            AdManager.setSkipKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getTitleText(this.config)));
            String adUnitId = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            // Passed to MimoSlotList.parseConfig later; a missing key gives an empty string.
            String xiaomiConfig = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), "");
            AdManager.setCacheFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getCacheFlag(this.config) ? 1 : 0) == 1);
            // Unlike most settings, these two fall back to -1 rather than to the current value, so
            // a response without the keys resets them.
            AdManager.setSplashVisibleCode(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), -1));
            AdManager.setOverrideHeight(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), -1));
            // Held until the second phase, where they feed the handler and session stores; both
            // default to empty strings.
            handlerData = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), "");
            sessionData = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), "");
            AdManager.setAdsEnabled(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getAdsEnabled(this.config) ? 1 : 0) == 1);
            AdManager.setInvalidFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSplashEnabled(this.config) ? 1 : 0) == 1);
            AdManager.setInitFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getTemplateCache(this.config) ? 1 : 0) == 1);
            AdManager.setCloseFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getPreloadFlag(this.config) ? 1 : 0) == 1);
            AdManager.setBannerTimeout(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getCloseDelay(this.config)));
            AdManager.setStepIndex(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getRetryInterval(this.config)));
            AdManager.setTotalCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getTimeoutMs(this.config)));
            AdManager.setPreloadCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getModelCode(this.config)));
            AdManager.setFormatLimit(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getPollCount(this.config)));
            AdManager.setFeedVisible(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getFeedVisible(this.config) ? 1 : 0) == 1);
            AdManager.setTrackingName(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getTrackingTag(this.config)));
            // Two keys feed the same field in order: the second wins when present, otherwise the
            // first key's value or the previous height stays.
            this.config.bannerHeight = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), this.config.bannerHeight);
            this.config.bannerHeight = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), this.config.bannerHeight);
            AdManager.setSplashCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getInitCount(this.config)));
            AdManager.setCheckInterval(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSessionCount(this.config)));
            // The only floating-point setting; optDouble falls back to the current density through
            // getDensity.
            AdManager.setDensityFactor(this.config, jsonObject.optDouble(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getDensity(this.config)));
            // Defaults to 1, so personalised ads stay on unless the response sends a value other
            // than 1.
            boolean personalizedAdsEnabled = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 1) == 1;
            String statsData = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), "");
            AdManager.setBaseIndex(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getBaseIndex(this.config)));
            // Only an explicit 1 enables the splash preload in the second phase; a missing key
            // gives 0 and no preload.
            preloadOnStart = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0) == 1;
            AdManager.setPendingFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getPendingFlag(this.config) ? 1 : 0) == 1);
            AdManager.setInterstitialEnabled(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getTemplateFlag(this.config) ? 1 : 0) == 1);
            AdManager.setLastErrorCode(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getStoredMode(this.config)));
            AdManager.setDeferredInit(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getNoticeEnabled(this.config) ? 1 : 0) == 1);
            AdManager.setSlotKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getUserId(this.config)));
            AdManager.setTagKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getTagName(this.config)));
            AdManager.setCurrentState(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLimitFlag(this.config)));
            AdManager.setVisibleFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.isReady(this.config) ? 1 : 0) == 1);
            AdManager.setFormatCode(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getMaxCacheSize(this.config)));
            AdManager.setPauseFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSkipFlag(this.config) ? 1 : 0) == 1);
            AdManager.setAdRequestLimit(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getMaxRetryCount(this.config)));
            AdManager.setBlockFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLoadPending(this.config) ? 1 : 0) == 1);
            AdManager.setDetailText(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSubtitleText(this.config)));
            AdManager.setSlotIndex(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSplashWindow(this.config)));
            AdManager.setDebugFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getInitializedFlag(this.config) ? 1 : 0) == 1);
            AdManager.setDisplayFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSessionFlag(this.config) ? 1 : 0) == 1);
            AdManager.setSplashText(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getRawKey(this.config)));
            AdManager.setLoadingFlag(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLoadTime(this.config) ? 1 : 0) == 1);
            AdManager.setRawConfig(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getAdUnitId(this.config)));
            AdManager.setDisplayKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getKeyText(this.config)));
            AdManager.setLabelText(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSourceText(this.config)));
            AdManager.setWindowText(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getDisplayText(this.config)));
            AdManager.setReportTag(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), this.config.lastSlot));
            AdManager.setCurrentFormat(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getFormatCount(this.config)));
            AdManager.setCountLimit(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getInitialOrientation(this.config)));
            AdManager.setLastFormatIndex(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLastTime(this.config)));
            AdManager.setRequestCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLastFormatId(this.config)));
            AdManager.setRetryCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getRequestLimit(this.config)));
            AdManager.setSessionId(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getPlacementName(this.config)));
            AdManager.setRecordEnabled(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getBannerVisible(this.config) ? 1 : 0) == 1);
            AdManager.setExtraCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getDefaultFormat(this.config)));
            AdManager.setRefreshStep(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSlotCount(this.config)));
            AdManager.setMaxRetry(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getTemplateCountLimit(this.config)));
            AdManager.setLastSlot(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLastClickTime(this.config)));
            AdManager.setNoteText(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getExtraKey(this.config)));
            AdManager.setTextLabel(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getBannerKey(this.config)));
            AdManager.setHeaderText(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSecretKey(this.config)));
            // Delay handed to RequestThrottle when ads are enabled, 1000 if the key is missing.
            requestDelay = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 1000);
            AdManager.setOverrideKey(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getLastPlacementKey(this.config)));
            // Widened to long for the comparison with the elapsed time; the default -1 disables
            // the recent-show check below.
            long showInterval = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), -1);
            // When 1, the second phase asks the manager to request configuration and initialise
            // again; the default 0 skips this.
            directLogin = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0) == 1;
            AdManager.setFullscreenCount(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getFullscreenCount(this.config)));
            AdManager.setUserNote(this.config, jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getSessionKey(this.config)));
            AdManager.setNativeEnabled(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getFullscreenFlag(this.config) ? 1 : 0) == 1);
            AdManager.setGroupIndex(this.config, jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), AdManager.getRefreshStep(this.config)));
            String reportPrefix = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            TextUtils.isEmpty(reportPrefix);
            AdManager.setMaxCount(this.config, gdprInterval);
            // Applied whether or not ads are enabled, and before the result callback, so the SDK
            // setting follows the response even if a later step fails.
            MiMoNewSdk.setPersonalizedAdEnabled(personalizedAdsEnabled);
            MimoSlotList.getInstance().parseConfig(xiaomiConfig);
            // The splash ids and stats config are applied only while the manager reports ads
            // enabled, as read after all the setters above.
            if (this.config.isAdEnabled()) {
                AdManager.getSplashShown(this.config).setIds(adUnitId);
                AdManager.getUtilityStats(this.config).setConfig(statsData);
            }
            // Login sampling value with default 1; the value 1 is handled as a direct login, and
            // any other value goes through AdManager.rollPercent.
            loginRate = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 1);
            // Normalised to 1 or 0: a missing key or 1 gives 1, and any other number gives 0,
            // which opens the dialog branch below.
            int showGdpr = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 1) == 1 ? 1 : 0;
            boolean recentlyShown;
            // The elapsed time counts as recent only when it is non-zero and below the interval.
            // For example, interval 3600 with 1200 elapsed is recent, with 5000 elapsed it is not,
            // and 0 elapsed is never recent.
            if (showInterval > 0L) {
                long elapsedSinceLastShow = AdManager.getElapsedSinceLastShow(this.activity);
                recentlyShown = elapsedSinceLastShow != 0L && elapsedSinceLastShow < showInterval;
            } else {
                recentlyShown = false;
            }
            // The dialog texts reach the callback only when showGdpr is 0 and nothing was shown
            // recently; in every other successful case the callback still reports success, but
            // with the dialog flag false and empty texts.
            if (showGdpr == 0 && !recentlyShown) {
                this.callback.callback(true, true, dialogTitle, dialogMessage, dialogNeutral, dialogNegative);
            } else {
                boolean initialized = FlagHolder.initialized;
                this.callback.callback(true, false, "", "", "", "");
            }
        } catch (Throwable ignored) {
            // Any throwable in parsing or in the calls above lands here: the callback gets a
            // failure with empty texts, login still runs, and the return skips the second phase
            // whose inputs may be unset.
            this.callback.callback(false, false, "", "", "", "");
            this.callback.loginMi();
            return;
        }
        try {
            // A rate of 1 logs in unconditionally; otherwise loginMi runs only when
            // AdManager.rollPercent returns true, so 0 or negative rates depend entirely on that
            // method's result.
            if (1 == loginRate) {
                this.callback.loginMi();
            } else {
                boolean loginRolled = AdManager.rollPercent(loginRate);
                if (loginRolled) {
                    this.callback.loginMi();
                }
            }
            // MiMo initialisation needs an app id; it uses the app name from AdSdkUtils, a config
            // built with debug off, and a new MimoInitListener for the outcome.
            if (!TextUtils.isEmpty(mimoAppId)) {
                MiMoNewSdk.init(this.activity, mimoAppId, AdSdkUtils.getAppName(this.activity), new MIMOAdSdkConfig.Builder().setDebug(false).build(), new MimoInitListener());
            }
            // Run even when ads are disabled, so an empty string from a missing key is still
            // passed to both stores.
            AdManager.getHandlerStore(this.config).setConfig(handlerData);
            AdManager.getSessionStore(this.config).setConfig(sessionData);
            // Splash preloading needs both the enabled check and the preload flag; the listener
            // receives the same manager and activity, plus null as its third argument.
            if (this.config.isAdEnabled() && preloadOnStart) {
                AdUtils.xorToString(new byte[]{}, new byte[]{});
                this.config.loadSplash(this.activity, AdManager.splashPlacement, new SplashLoadListener(this.config, this.activity, null));
            }
            if (this.config.isAdEnabled()) {
                // The request delay parsed above reaches RequestThrottle only while ads are
                // enabled; otherwise the throttle keeps whatever delay it already had.
                RequestThrottle.setDelay(requestDelay);
            }
            // A direct login re-requests configuration with the stored activity, or with
            // AdUtils.findCurrentActivity() when that field is null, and does nothing if neither
            // is available.
            if (directLogin) {
                Activity currentActivity = this.activity;
                if (!(currentActivity instanceof Activity)) {
                    currentActivity = AdUtils.findCurrentActivity();
                }
                if (currentActivity != null) {
                    // The true argument and null third argument go to requestConfigAndInit as
                    // given; the return exits before the swallowing catch, which also absorbs any
                    // throwable from this phase after the callback has already been told the
                    // result.
                    this.config.requestConfigAndInit(currentActivity, true, null);
                    return;
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
