/*
 * Handles the load result of one full-screen interstitial request. A load error posts result 3 to
 * the callback and reports the error. On success it reports the load and rejects a null ad, or an
 * expired one while the manager is paused. It then clears the old slot state, derives name, key,
 * eCPM and install state from the ad, and decides fillSuccess through several manager checks.
 * Finally it swaps the ad into adManager.fullscreenAd, attaches an interaction listener and shows
 * it. Shared AdManager state (slot states, fullscreenAd) is changed here without locking.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Objects;

import org.json.JSONObject;

public final class FullScreenInterstitialListener extends FullScreenAdListenerBase {

    public final AdManager adManager;

    public final Activity activity;
    public final String slotId;
    public final AdCallback callback;
    public final boolean biddingEnabled;
    public final int loadRetryCount;
    public final boolean useCache;
    public long startTime;
    public boolean retried;
    public boolean fillSuccess;
    public boolean destroyed;
    public String adPositionId;
    public Object adObject;
    public String adName;
    public String adKey;
    public int ecpm = -1;
    public boolean loadedFlag = false;
    public boolean shownFlag = false;
    public boolean appInstalled = false;

    public FullScreenInterstitialListener(AdManager manager, String positionId, Activity activity, String slotId, AdCallback callback, boolean biddingEnabled, int retryCount, boolean useCache) {
        this.adManager = manager;
        this.activity = activity;
        this.slotId = slotId;
        this.callback = callback;
        this.biddingEnabled = biddingEnabled;
        this.loadRetryCount = retryCount;
        this.useCache = useCache;
        this.adPositionId = positionId;
        this.fillSuccess = false;
        this.retried = false;
        this.destroyed = false;
        this.startTime = -1;
    }

    @Override
    public final void onFullScreenInterstitialAdLoadError(MMAdError error) {
        // Posts the SDK's external error code with result 3 through the manager's main handler;
        // the same 3 is the event type in the report below.
        AdUtils.postResultWithMessage(callback, error.externalErrorCode, 3, adManager.mainHandler);
        adManager.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, AdUtils.formatAdError(error, ""));
    }

    @Override
    public final void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        adManager.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 1001, "" + AdManager.getAdCounterValue(adManager, AdUtils.xorToString(new byte[]{}, new byte[]{})));

        // Only a paused manager rejects expired ads; when not paused, an expired ad still goes on
        // to be shown.
        if (ad == null || (adManager.pausedFlag && ad.isExpired())) {
            adManager.notifyCallbackFailure(callback, 3);
            adManager.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, AdUtils.xorToString(new byte[]{}, new byte[]{}));
            return;
        }

        // The interstitial slot is cleared first and refilled by assign() further down, once the
        // new ad's details are known.
        AdSlotState oldSlot = adManager.interstitialSlotState;
        if (oldSlot != null) {
            oldSlot.clear();
        }

        adManager.destroyFeedAd();

        // The position id defaults to codeId and is replaced by the config's id only when
        // nativeFlag is set and the ad has a config.
        adPositionId = codeId;
        if (adManager.nativeFlag && ad.getConfig() != null) {
            adPositionId = ad.getConfig().adPositionId;
        }
        // Name and key come from the helper's info object, which also gives eCPM and install
        // state, or else from a JSONObject returned by the reflectively loaded plugin; on that
        // fallback path ecpm stays -1 and appInstalled stays false.
        adObject = AdHelper.getFullScreenInfo(ad);

        if (adObject != null) {
            adName = AdHelper.stringOrEmpty(adObject);
            adKey = AdHelper.stringOf(adObject);
            ecpm = AdHelper.toIntSafe(adObject);
            appInstalled = AdSdkUtils.isPackageInstalled(activity, adKey);
            if (adManager.isAdEnabled() && adManager.checkFrequencyRule(2, adManager.userKey, true)) {
                AdManager.reportObjectEvent(adManager, adObject);
            }
        } else {
            Object jsonObject = null;
            if (ReflectionHelper.getInstance().ensureLoaded()) {
                Object adObj = ReflectionHelper.invokeReflectively(ReflectionHelper.getInstance().plugin, AdHelper.bridgeEntry, AdUtils.xorToString(new byte[]{}, new byte[]{}), new Class[]{MMFullScreenInterstitialAd.class}, new Object[]{ad});
                if (adObj != null && adObj instanceof JSONObject) {
                    jsonObject = adObj;
                }
            }
            if (jsonObject != null) {
                JSONObject json = (JSONObject) jsonObject;
                adName = AdHelper.stringOrEmpty(json);
                adKey = AdHelper.stringOf(json);
            }
        }

        // fillSuccess becomes true at the first passing check: template skip (only while the app
        // is in the foreground), then the lastPlacement rule, then the two helper thresholds. Once
        // it is true, the later checks are skipped.
        if (adManager.isTypeAllowed(2)) {
            int sdkMode = AdSdkUtils.sdkMode;
            if (ActivityTracker.getInstance().inForeground
                    && adManager.shouldSkipTemplate(activity, 2, adPositionId, adName, adKey, AdUtils.parseLongSafe(ad.getWeight()), ecpm, appInstalled)) {
                fillSuccess = true;
            }
        }

        if (!fillSuccess && adManager.isAdEnabled() && adManager.checkFrequencyRule(2, adManager.lastPlacement, true)) {
            fillSuccess = true;
        }

        if (!fillSuccess && adManager.isAdEnabled()) {
            AdFrequencyManager helper = ConstantHolder.helper;
            if (helper.meetsThreshold(adManager.textKeyB, AdUtils.xorToString(new byte[]{}, new byte[]{}), 2)) {
                fillSuccess = true;
            } else if (helper.meetsThresholdWithThird(adManager.extraKey, AdUtils.xorToString(new byte[]{}, new byte[]{}), 2)) {
                fillSuccess = true;
            }
        }

        // The previous ad is destroyed before it is replaced, so the manager holds one full-screen
        // ad at a time.
        if (adManager.fullscreenAd != null) {
            adManager.fullscreenAd.onDestroy();
        }
        adManager.fullscreenAd = ad;

        AdSlotState slot = adManager.interstitialSlotState;
        if (slot != null) {
            slot.assign(adPositionId, adName, adKey, ecpm, appInstalled);
        }

        // When interstitials release templates, type-0 views are destroyed unconditionally if ads
        // are disabled, but if ads are enabled only when the banner and interstitial slot states
        // are equal.
        if (adManager.interstitialReleasesTemplate) {
            if (adManager.isAdEnabled()) {
                if (Objects.equals(adManager.bannerSlotState, adManager.interstitialSlotState)) {
                    adManager.destroyViewsByType(0);
                }
            } else {
                adManager.destroyViewsByType(0);
            }
        }

        String trackingDetail = ad.getDspName() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + ad.getWeight();

        // shouldSkip needs both the orientationKey rule and shouldSkipLoad; when it is true,
        // showLimited and clickLimited are forced to false.
        boolean shouldSkip = adManager.checkFrequencyRule(2, adManager.orientationKey, true) && adManager.shouldSkipLoad(activity, 2, adPositionId, adName, adKey, AdUtils.parseLongSafe(ad.getWeight()), ecpm);

        boolean loadLimited = adManager.checkFrequencyRule(2, adManager.requestKey, true);
        boolean showLimited = shouldSkip ? false : adManager.checkFrequencyRule(2, adManager.orientationCache, true);
        boolean clickLimited = shouldSkip ? false : adManager.checkFrequencyRule(2, adManager.sessionCount, true);

        // The tracking detail and the three limits are captured now, so later manager changes do
        // not affect this ad's listener.
        ad.setInteractionListener(new AdInteractionHolder(new MiFullScreenAdListener(this, trackingDetail, loadLimited, showLimited, clickLimited)));

        AdManager.reportSlotStats(adManager, fillSuccess, loadRetryCount, clickLimited, loadLimited, 2);

        // The helper show runs before ad.showAd only when the rawKey rule passes; showAd itself is
        // called on every path that reaches here.
        if (adManager.checkFrequencyRule(2, adManager.rawKey, true)) {
            AdHelper.showFullScreenAd(ad);
        }
        ad.showAd(activity);

        // Code 8888 goes through the failure path after showing, only when fill succeeded and the
        // noteText rule passes.
        if (adManager.isAdEnabled() && fillSuccess && adManager.isAdEnabled() && adManager.checkFrequencyRule(2, adManager.noteText, true)) {
            adManager.notifyCallbackFailure(callback, 8888);
        }
    }
}
