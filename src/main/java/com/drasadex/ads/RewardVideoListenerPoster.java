/*
 * Wraps a reward video listener and moves each of its events onto the main handler of
 * AdConfigHolder's instance. Each callback posts a runnable that holds this poster, the ad, and
 * any error or reward. The wrapped listener is therefore reached later, on that handler's thread,
 * and never directly from inside the callback.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Posts each reward video event to the manager's handler.
 */
public final class RewardVideoListenerPoster implements MMRewardVideoAd.RewardVideoAdInteractionListener {
    /**
     * The wrapped listener may be null, as the skip handler checks.
     */
    public final MMRewardVideoAd.RewardVideoAdInteractionListener listener;

    public RewardVideoListenerPoster(MMRewardVideoAd.RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdShown(MMRewardVideoAd ad) {
        AdConfigHolder.instance.mainHandler.post(new RewardShownNotifier(this, ad));
    }

    @Override
    public final void onAdClicked(MMRewardVideoAd ad) {
        AdConfigHolder.instance.mainHandler.post(new MimoRewardClickRunnable(this, ad));
    }

    @Override
    public final void onAdError(MMRewardVideoAd ad, MMAdError error) {
        AdConfigHolder.instance.mainHandler.post(new AdErrorRunnable(this, ad, error));
    }

    @Override
    public final void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
        AdConfigHolder.instance.mainHandler.post(new RewardCallbackRunnable(this, ad, reward));
    }

    @Override
    public final void onAdClosed(MMRewardVideoAd ad) {
        AdConfigHolder.instance.mainHandler.post(new RewardClosedNotifier(this, ad));
    }

    @Override
    public final void onAdVideoComplete(MMRewardVideoAd ad) {
        AdConfigHolder.instance.mainHandler.post(new RewardCompleteTask(this, ad));
    }

    @Override
    public final void onAdVideoSkipped(MMRewardVideoAd ad) {
        // Skip has no named runnable class of its own; this lambda checks for a null listener when
        // it runs, not when it is posted.
        AdConfigHolder.instance.mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdVideoSkipped(ad);
            }
        });
    }
}
