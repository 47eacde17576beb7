/*
 * Runnable that reports video completion of one MMRewardVideoAd to the listener held by its
 * RewardVideoListenerPoster.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public final class RewardCompleteTask implements Runnable {
    public final RewardVideoListenerPoster owner;
    public final MMRewardVideoAd ad;

    public RewardCompleteTask(RewardVideoListenerPoster owner, MMRewardVideoAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, not when it is built, so a listener set or
        // cleared in between is honored. If it is null, the report is skipped.
        MMRewardVideoAd.RewardVideoAdInteractionListener listener = owner.listener;
        if (listener != null) listener.onAdVideoComplete(ad);
    }
}
