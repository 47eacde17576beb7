/*
 * Runnable that tells the poster's reward video listener that the given ad closed. The listener is
 * read when it runs, so a listener set or cleared after posting is the one used, and null does
 * nothing.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public final class RewardClosedNotifier implements Runnable {

    public final RewardVideoListenerPoster watcher;
    public final MMRewardVideoAd adBean;

    public RewardClosedNotifier(RewardVideoListenerPoster watcher, MMRewardVideoAd adBean) {
        this.watcher = watcher;
        this.adBean = adBean;
    }

    @Override
    public final void run() {
        MMRewardVideoAd.RewardVideoAdInteractionListener listener = this.watcher.listener;

        boolean hasListener = (listener != null);

        if (hasListener) {
            MMRewardVideoAd currentBean = this.adBean;

            listener.onAdClosed(currentBean);
        }
    }
}
