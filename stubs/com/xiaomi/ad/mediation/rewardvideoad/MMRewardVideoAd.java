// Stand-in for the Xiaomi mediation SDK: MMRewardVideoAd, a loaded rewarded video; showing it plays the events in order.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.sdk.aa;

public class MMRewardVideoAd extends aa {

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    private RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(String slotId) {
        super(slotId);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shown, then reward and video complete, then closed, each on the main thread. */
    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        post(() -> l.onAdShown(this));
        post(() -> l.onAdReward(this, new MMAdReward()));
        post(() -> l.onAdVideoComplete(this));
        post(() -> l.onAdClosed(this));
    }
}
