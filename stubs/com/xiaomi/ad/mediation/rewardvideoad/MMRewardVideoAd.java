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
        final RewardVideoAdInteractionListener current = listener;
        if (current == null) {
            return;
        }
        post(() -> current.onAdShown(this));
        post(() -> current.onAdReward(this, new MMAdReward()));
        post(() -> current.onAdVideoComplete(this));
        post(() -> current.onAdClosed(this));
    }
}
