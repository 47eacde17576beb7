/*
 * Maps ByteDance reward video events to numeric codes for the loader's callback: show 1, close 2,
 * video error 3, bar click 4 and completion 5. Most of these events also report through the
 * loader's requester. Reward, skip and reward-verify events are ignored.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Listener for ByteDance reward video ad interactions.
 */
public final class TtRewardVideoListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final RewardVideoLoader owner;

    public TtRewardVideoListener(RewardVideoLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
        RewardVideoLoader o = owner;
        o.adRequester.reportEvent(o.activity, o.codeId, o.adType,
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, o.adToken);
        o.callback.result(1);
        // Each show records both the ad type and the token in the requester's throttle.
        o.adRequester.throttle.record(o.adType);
        o.adRequester.throttle.record(o.adToken);
    }

    @Override
    public void onAdVideoBarClick() {
        RewardVideoLoader o = owner;
        // Only the first bar click reports and calls back, because rewarded stays set afterwards.
        if (!o.rewarded) {
            o.rewarded = true;
            o.adRequester.reportEvent(o.activity, o.codeId, o.adType,
                    AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, o.adData);
            o.callback.result(4);
            boolean initialized = BannerExpressAdLoader.initialized;
            AdManager instance = AdConfigHolder.instance;
            // The follow-up work needs ads enabled. Because rewarded is already set, if ads are
            // disabled now, this work never runs for this loader.
            if (instance.isAdEnabled()) {
                if (!o.reported) {
                    o.reported = true;
                    Activity activity = o.activity;
                    int state = instance.currentState;
                    // Only states above 2000 schedule a splash: 2001 does and 2000 does not,
                    // though reported is set either way.
                    if (state > 2000) {
                        instance.scheduleDelayedSplash(activity, state);
                    }
                }
                // Runs once, guarded by skipped, and only with a non-empty token.
                if (!o.skipped && !TextUtils.isEmpty(o.adToken)) {
                    o.skipped = true;
                    instance.reportSelectedAd(o.activity, o.codeId,
                            AdUtils.xorToString(new byte[]{}, new byte[]{}), o.adToken, o.adType,
                            AdUtils.xorToString(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onAdClose() {
        // Only this handler checks the callback for null.
        if (owner.callback != null) {
            owner.callback.result(2);
        }
    }

    @Override
    public void onVideoComplete() {
        RewardVideoLoader o = owner;
        // Completion and error reports pass empty type and token strings.
        o.adRequester.reportEvent(o.activity, o.codeId, "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 5, "");
        o.callback.result(5);
    }

    @Override
    public void onVideoError() {
        RewardVideoLoader o = owner;
        o.adRequester.reportEvent(o.activity, o.codeId, "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, "");
        o.callback.result(3);
    }

    @Override
    public void onRewardVerify(boolean isRewardValid, int rewardType, String name, int amount, String rewardNameAndAmount) {
    }
}
