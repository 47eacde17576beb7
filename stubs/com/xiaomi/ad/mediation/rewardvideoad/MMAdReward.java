// Stand-in for the Xiaomi mediation SDK: MMAdReward, the reward handed over when a rewarded video has been watched.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
