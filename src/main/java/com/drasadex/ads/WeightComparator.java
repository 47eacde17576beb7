package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.sdk.aa;

import java.util.Comparator;

public final class WeightComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        aa first = (MMRewardVideoAd) o1;
        aa second = (MMRewardVideoAd) o2;
        if (first == null || second == null) {
            return 0;
        }
        long w1 = AdUtils.parseLongSafe(first.getWeight());
        long w2 = AdUtils.parseLongSafe(second.getWeight());
        return Long.compare(w2, w1);
    }
}
