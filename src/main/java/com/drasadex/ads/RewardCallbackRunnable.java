package com.drasadex.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public final class RewardCallbackRunnable implements Runnable {
    public final RewardVideoListenerPoster poster;
    public final MMRewardVideoAd ad;
    public final MMAdReward reward;

    public RewardCallbackRunnable(RewardVideoListenerPoster poster, MMRewardVideoAd ad, MMAdReward reward) {
        this.poster = poster;
        this.ad = ad;
        this.reward = reward;
    }

    @Override
    public final void run() {
        MMRewardVideoAd.RewardVideoAdInteractionListener listener = poster.listener;
        if (listener != null) {
            listener.onAdReward(this.ad, this.reward);
        }
    }
}
