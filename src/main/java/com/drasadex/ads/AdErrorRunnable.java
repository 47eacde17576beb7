/*
 * Carries one reward-video ad error to the listener held by its RewardVideoListenerPoster. It
 * reads that listener only when run executes, so the error can be queued and delivered later.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public final class AdErrorRunnable implements Runnable {

    public final MMAdError error;

    public final MMRewardVideoAd ad;

    public final RewardVideoListenerPoster owner;

    public AdErrorRunnable(RewardVideoListenerPoster owner, MMRewardVideoAd ad,
                    MMAdError error) {
        this.owner = owner;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public final void run() {
        MMRewardVideoAd.RewardVideoAdInteractionListener listener = this.owner.listener;
        // If no listener is set at run time, the error is dropped.
        if (null != listener) {
            listener.onAdError(this.ad, this.error);
        }
    }
}
