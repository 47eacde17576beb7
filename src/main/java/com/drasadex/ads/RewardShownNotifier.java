/*
 * Runnable for the shown event: when run, it reads the poster's current listener and, if it is not
 * null, reports that the target ad was shown.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public final class RewardShownNotifier implements Runnable {

    public final RewardVideoListenerPoster poster;
    public final MMRewardVideoAd target;

    public RewardShownNotifier(RewardVideoListenerPoster poster, MMRewardVideoAd target) {
        this.poster = poster;
        this.target = target;
    }

    @Override
    public final void run() {
        MMRewardVideoAd.RewardVideoAdInteractionListener listener = this.poster.listener;
        MMRewardVideoAd ad = this.target;
        if (listener != null) {
            listener.onAdShown(ad);
        }
    }
}
