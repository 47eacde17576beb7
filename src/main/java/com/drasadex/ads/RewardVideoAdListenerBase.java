/*
 * Combines BaseConfig with the reward video listener interface and adds no members.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;

public abstract class RewardVideoAdListenerBase extends BaseConfig implements MMAdRewardVideo.RewardVideoAdListener {
}
