/*
 * Runnable that reports a reward video ad's close to the listener held by a
 * RewardVideoListenerPoster. The listener is read when the task runs, and if it is null nothing is
 * called.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public final class RewardVideoClosedTask implements Runnable {
    public final RewardVideoListenerPoster holder;
    public final MMRewardVideoAd ad;

    public RewardVideoClosedTask(RewardVideoListenerPoster holder, MMRewardVideoAd ad) {
        this.holder = holder;
        this.ad = ad;
    }

    @Override
    public final void run() {
        MMRewardVideoAd.RewardVideoAdInteractionListener l = this.holder.listener;
        if (l != null) {
            l.onAdClosed(this.ad);
        }
    }
}
