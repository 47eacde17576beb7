package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONObject;

/**
 * Handles a single reward-video ad load and playback for a given ad request.
 * Extends RewardVideoAdListenerBase (MiMo reward video base).
 */
public final class AdSession extends RewardVideoAdListenerBase {

    // Owning AdManager
    public final AdManager manager;

    // Placement passed in by the caller
    public final String slotId;

    public final Activity activity;

    // Request id passed along with event reports
    public final String requestId;

    // Callback to the host app
    public final AdCallback callback;

    public final boolean useCache;

    public final int adType;

    public final boolean allowFallback;

    // Resolved position ID from config
    public String positionId;

    // Set when a screening or frequency rule matched for this ad
    public boolean ruleMatched;

    public boolean reportSent;
    public boolean hasCompleted;
    public boolean isClosed;
    public boolean isPlaying;

    public long startTime = -1L;
    public String adSourceName;
    public String adSourceId;
    public int adRank = -1;
    public boolean isAppInstalled = false;

    public AdSession(AdManager owner, String slotInfo, Activity act,
                     String requestId, AdCallback callback,
                     boolean useCache, int adType, boolean allowFallback) {
        this.manager = owner;
        this.slotId = slotInfo;
        this.activity = act;
        this.requestId = requestId;
        this.callback = callback;
        this.useCache = useCache;
        this.adType = adType;
        this.allowFallback = allowFallback;
        this.positionId = slotInfo;
        this.ruleMatched = false;
        this.reportSent = false;
        this.hasCompleted = false;
        this.isClosed = false;
        this.isPlaying = false;
        this.startTime = -1L;
    }

    // --- RewardVideoAdListenerBase overrides ---

    /**
     * Called when the MiMo SDK fails to load the reward video.
     *
     * Workflow:
     *   1. Notify the host app callback of failure.
     *   2. Report the error event.
     */
    @Override
    public final void onRewardVideoAdLoadError(MMAdError error) {
        AdUtils.postResultWithMessage(this.callback, error.externalErrorCode, 3, this.manager.mainHandler);
        this.manager.reportAdEvent(this.activity, this.slotId, "", "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}), this.requestId, 3,
                AdUtils.formatAdError(error, ""));
    }

    /**
     * Called when MiMo SDK successfully loads the reward video.
     *
     * Workflow:
     *   1. Report the load event.
     *   2. Read the ad's source info and apply screening and frequency checks.
     *   3. Register a RewardAdListener and show the video.
     *   4. If a rule matched, notify the callback.
     */
    @Override
    public final void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
        // Report load-success event; codeId is the placement held by BaseConfig
        this.manager.reportAdEvent(this.activity, this.codeId, "", "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}), this.requestId,
                1001, "" + AdManager.getAdCounterValue(this.manager, AdUtils.xorToString(new byte[]{}, new byte[]{})));

        if (rewardVideoAd == null || (this.manager.pausedFlag && rewardVideoAd.isExpired())) {
            this.manager.notifyCallbackFailure(this.callback, 3);
            this.manager.reportAdEvent(this.activity, this.codeId, "", "",
                    AdUtils.xorToString(new byte[]{}, new byte[]{}), this.requestId, 3,
                    AdUtils.xorToString(new byte[]{}, new byte[]{}));
            return;
        }

        this.positionId = this.codeId;
        if (this.manager.nativeFlag && rewardVideoAd.getConfig() != null) {
            this.positionId = rewardVideoAd.getConfig().adPositionId;
        }

        Object rewardVideoInfo = AdHelper.getRewardVideoInfo(rewardVideoAd);
        if (rewardVideoInfo != null) {
            this.adSourceName = AdHelper.stringOrEmpty(rewardVideoInfo);
            this.adSourceId = AdHelper.stringOf(rewardVideoInfo);
            this.adRank = AdHelper.toIntSafe(rewardVideoInfo);
            this.isAppInstalled = AdSdkUtils.isPackageInstalled(this.activity, this.adSourceId);
            if (this.manager.isAdEnabled() && this.manager.checkFrequencyRule(4, this.manager.userKey, true)) {
                AdManager.reportObjectEvent(this.manager, rewardVideoInfo);
            }
        } else {
            JSONObject rewardVideoJson = AdHelper.getRewardVideoJson(rewardVideoAd);
            if (rewardVideoJson != null) {
                this.adSourceName = AdHelper.stringOrEmpty(rewardVideoJson);
                this.adSourceId = AdHelper.stringOf(rewardVideoJson);
            }
        }

        // Check whether the ad matches the screening rules
        if (this.manager.isTypeAllowed(4)) {
            int sdkStatus = AdSdkUtils.status;
            if (ActivityTracker.getInstance().inForeground &&
                    this.manager.shouldSkipTemplate(this.activity, 4, this.positionId,
                            this.adSourceName, this.adSourceId,
                            AdUtils.parseLongSafe(rewardVideoAd.getWeight()), this.adRank, this.isAppInstalled)) {
                this.ruleMatched = true;
            }
        }

        // Check frequency-based rules
        if (!this.ruleMatched) {
            if (this.manager.isAdEnabled()) {
                if (ConstantHolder.helper.meetsThreshold(this.manager.textKeyB,
                        AdUtils.xorToString(new byte[]{}, new byte[]{}), 4)) {
                    this.ruleMatched = true;
                } else if (ConstantHolder.helper.meetsThresholdWithThird(this.manager.extraKey,
                        AdUtils.xorToString(new byte[]{}, new byte[]{}), 4)) {
                    this.ruleMatched = true;
                }
            }
        }

        // Store ad reference and register event listener
        this.manager.rewardVideoAd = rewardVideoAd;
        rewardVideoAd.setInteractionListener(new RewardVideoListenerPoster(new RewardAdListener(this)));

        rewardVideoAd.showAd(this.activity);

        if (this.manager.isAdEnabled() && this.ruleMatched &&
                this.manager.isAdEnabled()) {
            if (this.manager.checkFrequencyRule(4, this.manager.noteText, true)) {
                this.manager.notifyCallbackFailure(this.callback, 8888);
            }
        }
    }
}
