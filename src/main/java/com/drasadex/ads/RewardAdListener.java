/*
 * Reacts to a reward video's interaction events for one AdSession. Each event goes to the
 * session's callback as a number code, through the manager. The shown, clicked and error events
 * are also reported with the session's position, source and request ids. Flags on the session
 * limit the show report, the click report and the follow-up actions to once each. Closing the ad
 * stamps the manager's splash load time.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Events of a reward video shown by AdSession (ad type 4).
 */
public final class RewardAdListener implements MMRewardVideoAd.RewardVideoAdInteractionListener {
    public final AdSession owner;

    public RewardAdListener(AdSession owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShown(MMRewardVideoAd ad) {
        // reportSent makes the shown path run once, even if the SDK reports the show again; the
        // startTime set here is what the click report measures from.
        if (owner.reportSent) return;
        owner.reportSent = true;
        owner.startTime = SystemClock.elapsedRealtime();
        owner.manager.notifyCallbackFailure(owner.callback, 1);
        owner.manager.reportAdEvent(owner.activity, owner.positionId, owner.adSourceName, owner.adSourceId, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.requestId, 1, ad.getDspName() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + ad.getWeight());
    }

    @Override
    public void onAdClicked(MMRewardVideoAd ad) {
        // Code 4 goes to the callback on every click, but the report and follow-ups below run on
        // the first click only.
        owner.manager.notifyCallbackFailure(owner.callback, 4);
        if (!owner.hasCompleted) {
            owner.hasCompleted = true;
            owner.manager.reportAdEvent(owner.activity, owner.positionId, owner.adSourceName, owner.adSourceId, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.requestId, 4, SystemClock.elapsedRealtime() - owner.startTime + AdUtils.xorToString(new byte[]{}, new byte[]{}) + owner.adSourceId);
            // Schedules a delayed splash once, and only when ads are enabled and currentState is
            // above 2000; the state value is passed on unchanged.
            if (!owner.isClosed && owner.manager.isAdEnabled() && owner.manager.currentState > 2000) {
                owner.isClosed = true;
                owner.manager.scheduleDelayedSplash(owner.activity, owner.manager.currentState);
            }
            // This step is skipped when the session marks its app as installed.
            if (!owner.isPlaying && !owner.isAppInstalled && owner.manager.isAdEnabled()) {
                owner.isPlaying = true;
                owner.manager.reportSelectedAd(owner.activity, owner.positionId, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.adSourceId, owner.adSourceName, owner.requestId);
            }
        }
    }

    @Override
    public void onAdClosed(MMRewardVideoAd ad) {
        owner.manager.notifyCallbackFailure(owner.callback, 2);
        owner.manager.splashLoadTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd ad) {
        owner.manager.notifyCallbackFailure(owner.callback, 6);
    }

    @Override
    public void onAdVideoSkipped(MMRewardVideoAd ad) {
    }

    @Override
    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
        // A null error still produces code 3, with an empty message.
        AdUtils.postResultWithMessage(owner.callback, error != null ? error.externalErrorCode : "", 3, owner.manager.mainHandler);
        owner.manager.reportAdEvent(owner.activity, owner.positionId, owner.adSourceName, owner.adSourceId, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.requestId, 3, AdUtils.formatAdError(error, ""));
    }

    @Override
    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
        owner.manager.notifyCallbackFailure(owner.callback, 5);
    }
}
