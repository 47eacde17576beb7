/*
 * Handles the load result of one reward video request. On error it posts the code to the callback
 * and reports an event; on success it records the ad's source, token and ecpm, attaches an
 * interaction listener and shows the ad at once. AdManager's type, template and threshold checks
 * set filled, which together with a frequency rule can send code 8888 to the callback after
 * showing.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONObject;

public final class RewardVideoListener extends RewardVideoAdListenerBase {
    public final AdManager adManager;
    public final String slotId;
    public final Activity activity;
    public final String requestId;
    public final AdCallback callback;
    public final boolean preload;
    public final int adType;
    public final boolean allowFallback;
    public String positionId;
    /**
     * Stays -1 unless the video info object exists, since only that branch reads an ecpm.
     */
    public int ecpm = -1;
    public String adToken;
    public String adSource;
    public long startTime;
    public boolean filled;
    public boolean isCached = false;
    public boolean ready;
    public boolean shown;
    public boolean reported;
    public boolean failed;

    public RewardVideoListener(AdManager adManager, String slotId, Activity activity, String requestId, AdCallback callback,
                               boolean preload, int adType, boolean allowFallback) {
        this.adManager = adManager;
        this.slotId = slotId;
        this.activity = activity;
        this.requestId = requestId;
        this.callback = callback;
        this.preload = preload;
        this.adType = adType;
        this.allowFallback = allowFallback;
        this.positionId = slotId;
        this.filled = false;
        this.ready = false;
        this.shown = false;
        this.reported = false;
        this.failed = false;
        this.startTime = -1L;
    }

    @Override
    public final void onRewardVideoAdLoadError(MMAdError error) {
        String errorCode = error.externalErrorCode;
        AdManager manager = this.adManager;
        // The callback is told first, through the manager's mainHandler, and the event report
        // follows.
        AdUtils.postResultWithMessage(this.callback, errorCode, 3, manager.mainHandler);
        String reqId = this.requestId;
        String extra = "";
        String token = "";
        String key = AdUtils.xorToString(new byte[]{}, new byte[]{});
        int type = 3;
        String message = AdUtils.formatAdError(error, "");
        this.adManager.reportAdEvent(this.activity, this.slotId, extra, token, key, reqId, type, message);
    }

    @Override
    public final void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        // A load event with code 1001 is reported before the ad is checked; codeId, not slotId, is
        // used here and below.
        this.adManager.reportAdEvent(this.activity, this.codeId, "", "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}), this.requestId, 1001,
                "" + AdManager.getAdCounterValue(this.adManager, AdUtils.xorToString(new byte[]{}, new byte[]{})));

        // An expired ad is still shown when pausedFlag is false; only pausedFlag together with
        // expiry rejects it.
        if (ad != null && (!this.adManager.pausedFlag || !ad.isExpired())) {
            this.positionId = this.codeId;
            // With nativeFlag set, the ad's config supplies the position id when present,
            // otherwise it stays codeId.
            if (this.adManager.nativeFlag && ad.getConfig() != null) {
                this.positionId = ad.getConfig().adPositionId;
            }

            Object videoInfo = AdHelper.getRewardVideoInfo(ad);
            if (videoInfo != null) {
                this.adSource = AdHelper.stringOrEmpty(videoInfo);
                this.adToken = AdHelper.stringOf(videoInfo);
                this.ecpm = AdHelper.toIntSafe(videoInfo);
                this.isCached = AdSdkUtils.isPackageInstalled(this.activity, this.adToken);
                if (this.adManager.isAdEnabled()) {
                    AdManager manager = this.adManager;
                    if (manager.checkFrequencyRule(6, manager.userKey, true)) {
                        AdManager.reportObjectEvent(this.adManager, videoInfo);
                    }
                }
            } else {
                // This fallback supplies only source and token, leaving ecpm at -1 and isCached
                // false.
                JSONObject adJson = AdHelper.getRewardVideoJson(ad);
                if (adJson != null) {
                    this.adSource = AdHelper.stringOrEmpty(adJson);
                    this.adToken = AdHelper.stringOf(adJson);
                }
            }

            if (this.adManager.isTypeAllowed(6)) {
                int sdkValue = AdSdkUtils.DEFAULT_VALUE;
                // The template check can set filled only while type 6 is allowed and the app is in
                // the foreground.
                if (ActivityTracker.getInstance().inForeground && this.adManager.shouldSkipTemplate(this.activity, 6, this.positionId, this.adSource, this.adToken,
                        AdUtils.parseLongSafe(ad.getWeight()), this.ecpm, this.isCached)) {
                    this.filled = true;
                }
            }

            // Two threshold checks can still set filled; the second runs only when the first
            // fails.
            if (!this.filled && this.adManager.isAdEnabled()) {
                AdFrequencyManager helper = ConstantHolder.helper;
                if (helper.meetsThreshold(this.adManager.textKeyB,
                        AdUtils.xorToString(new byte[]{}, new byte[]{}), 6)) {
                    this.filled = true;
                } else if (helper.meetsThresholdWithThird(this.adManager.extraKey,
                        AdUtils.xorToString(new byte[]{}, new byte[]{}), 6)) {
                    this.filled = true;
                }
            }

            this.adManager.rewardVideoAd = ad;
            // Interaction events reach this listener through the poster wrapper, and the listener
            // is attached before showAd.
            ad.setInteractionListener(new RewardVideoListenerPoster(new MimoRewardInteractionListener(this)));
            ad.showAd(this.activity);
            // Code 8888 is sent only after the ad has been shown, and only when filled is set and
            // frequency rule 6 passes for secondaryKey.
            if (this.adManager.isAdEnabled() && this.filled && this.adManager.isAdEnabled()) {
                AdManager manager = this.adManager;
                if (manager.checkFrequencyRule(6, manager.secondaryKey, true)) {
                    this.adManager.notifyCallbackFailure(this.callback, 8888);
                }
            }
            return;
        }

        // no ad, or an expired one that must not be shown
        this.adManager.notifyCallbackFailure(this.callback, 3);
        // Event type 3 is the same code just given to the callback.
        this.adManager.reportAdEvent(this.activity, this.codeId, "", "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}), this.requestId, 3,
                AdUtils.xorToString(new byte[]{}, new byte[]{}));
    }
}
