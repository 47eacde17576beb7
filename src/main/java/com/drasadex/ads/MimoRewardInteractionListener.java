/*
 * Passes the events of a shown reward video to the owning RewardVideoListener's callback and to
 * the manager's reports, using one-time flags on the owner. The first show stamps startTime. The
 * first click reports the time since then and may schedule a delayed splash and a selected-ad
 * report. Close stamps the manager's splashLoadTime. Reward and video completion hand codes 5 and
 * 6, and errors are posted with the SDK's external error code.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Events of a reward video shown by RewardVideoListener (ad type 6).
 */
public final class MimoRewardInteractionListener implements MMRewardVideoAd.RewardVideoAdInteractionListener {
    public final RewardVideoListener owner;

    public MimoRewardInteractionListener(RewardVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShown(MMRewardVideoAd ad) {
        // ready makes the show handling one-time, so startTime always holds the first show's time.
        if (owner.ready) return;
        owner.ready = true;
        owner.startTime = SystemClock.elapsedRealtime();
        owner.adManager.notifyCallbackFailure(owner.callback, 1);
        // The detail joins the DSP name and bid weight of the shown ad around a decoded separator.
        owner.adManager.reportAdEvent(owner.activity, owner.positionId, owner.adSource, owner.adToken, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.requestId, 1, ad.getDspName() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + ad.getWeight());
    }

    @Override
    public void onAdClicked(MMRewardVideoAd ad) {
        owner.adManager.notifyCallbackFailure(owner.callback, 4);
        // shown guards the click reports, so later clicks only hand code 4 to the callback.
        if (!owner.shown) {
            owner.shown = true;
            owner.adManager.reportAdEvent(owner.activity, owner.positionId, owner.adSource, owner.adToken, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.requestId, 4, SystemClock.elapsedRealtime() - owner.startTime + AdUtils.xorToString(new byte[]{}, new byte[]{}) + owner.adToken);
            if (!owner.reported && owner.adManager.isAdEnabled() && owner.adManager.currentState > 2000) {
                owner.reported = true;
                owner.adManager.scheduleDelayedSplash(owner.activity, owner.adManager.currentState);
            }
            // Skipped for cached ads. failed marks the selected-ad report as sent so it is not
            // repeated.
            if (!owner.failed && !owner.isCached && owner.adManager.isAdEnabled()) {
                owner.failed = true;
                owner.adManager.reportSelectedAd(owner.activity, owner.positionId, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.adToken, owner.adSource, owner.requestId);
            }
        }
    }

    @Override
    public void onAdClosed(MMRewardVideoAd ad) {
        owner.adManager.notifyCallbackFailure(owner.callback, 2);
        owner.adManager.splashLoadTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd ad) {
        owner.adManager.notifyCallbackFailure(owner.callback, 6);
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd ad) {
    }

    @Override
    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
        // A null error is posted with an empty message, and the report formats the error through
        // AdUtils.formatAdError.
        AdUtils.postResultWithMessage(owner.callback, error != null ? error.externalErrorCode : "", 3, owner.adManager.mainHandler);
        owner.adManager.reportAdEvent(owner.activity, owner.positionId, owner.adSource, owner.adToken, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.requestId, 3, AdUtils.formatAdError(error, ""));
    }

    @Override
    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
        // The reward hands code 5; video completion hands code 6 separately in onAdVideoComplete.
        owner.adManager.notifyCallbackFailure(owner.callback, 5);
    }
}
