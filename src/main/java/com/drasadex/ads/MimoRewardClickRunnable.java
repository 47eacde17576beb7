/*
 * Forwards a click on a reward video to whatever listener the RewardVideoListenerPoster holds when
 * the task runs. It does nothing if the holder has no listener.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public final class MimoRewardClickRunnable implements Runnable {
    public final RewardVideoListenerPoster listenerHolder;
    public final MMRewardVideoAd ad;

    public MimoRewardClickRunnable(RewardVideoListenerPoster listenerHolder, MMRewardVideoAd ad) {
        this.listenerHolder = listenerHolder;
        this.ad = ad;
    }

    @Override
    public final void run() {
        MMRewardVideoAd.RewardVideoAdInteractionListener listener = this.listenerHolder.listener;
        // The listener is read at run time, not at construction, so a holder cleared in between
        // drops the click.
        if (listener != null) {
            listener.onAdClicked(this.ad);
        }
    }
}
