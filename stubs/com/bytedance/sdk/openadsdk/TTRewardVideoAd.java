// Stand-in for the ByteDance CSJ ad SDK (TTRewardVideoAd): showing runs shown, reward verified and arrived, video complete, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean rewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener current = listener;
        if (current == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(current::onAdShow);
        handler.post(() -> {
            // Fixed values: the reward always counts as valid, with amount 0 and an empty name,
            // unlike the CSJ SDK, which reports the server's verification.
            current.onRewardVerify(true, 0, "", 0, "");
            current.onRewardArrived(true, 0, new Bundle());
        });
        handler.post(current::onVideoComplete);
        handler.post(current::onAdClose);
    }
}
