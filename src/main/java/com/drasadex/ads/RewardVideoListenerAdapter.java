/*
 * Bridges the reward-video SDK's listener to two local receivers: errorCallback gets load and
 * error events, and listener gets exposure, click, error and playback events. Reward, video
 * completion and close become results 6, 5 and 2, posted to the ad slot's callback on the
 * reporter's main handler. When a receiver is null, its events are dropped; cache and show events
 * are ignored.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public final class RewardVideoListenerAdapter implements RewardVideoADListener {
    public RewardVideoCallback listener;
    public RewardVideoAD rewardVideoAd;
    public GdtRewardLoadCallback errorCallback;
    public String posId;

    public final void onADLoad() {
        if (this.errorCallback != null) {
            // Passes this adapter along with posId, so the load callback can keep it for later
            // showing.
            this.errorCallback.onLoaded(posId, this);
        }
    }

    public final void onVideoCached() {
    }

    public final void onADShow() {
    }

    public final void onADExpose() {
        if (this.listener != null) {
            this.listener.onADExpose();
        }
    }

    /**
     * The reward map is not read; only result 6 is posted.
     */
    public final void onReward(Map map) {
        if (this.listener != null) {
            RewardVideoCallback callback = this.listener;
            AdUtils.postResult(callback.adSlot.callback, 6, callback.adSlot.reporter.mainHandler);
        }
    }

    public final void onADClick() {
        if (this.listener != null) {
            this.listener.onADClick();
        }
    }

    public final void onVideoComplete() {
        if (this.listener != null) {
            RewardVideoCallback callback = this.listener;
            AdUtils.postResult(callback.adSlot.callback, 5, callback.adSlot.reporter.mainHandler);
        }
    }

    public final void onADClose() {
        if (this.listener != null) {
            RewardVideoCallback callback = this.listener;
            AdUtils.postResult(callback.adSlot.callback, 2, callback.adSlot.reporter.mainHandler);
        }
    }

    /**
     * Errors reach both receivers, listener first, then errorCallback with the code and message.
     */
    public final void onError(AdError error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }

        if (this.errorCallback != null) {
            this.errorCallback.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
