/*
 * Orders interstitial ads by descending numeric weight, parsed with AdUtils.parseLongSafe, so
 * heavier ads sort first.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.sdk.aa;

import java.util.Comparator;

public final class AdWeightComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        aa ad1 = (MMFullScreenInterstitialAd) o1;
        aa ad2 = (MMFullScreenInterstitialAd) o2;
        int i = 0;
        // A null on either side compares as equal instead of throwing.
        if (ad1 == null) {
            return 0;
        }
        if (ad2 == null) {
            i = 0;
        } else {
            // The arguments are swapped: with weights 5 and 9 this is Long.compare(9, 5) = 1, so
            // the weight-9 ad sorts first.
            return Long.compare(AdUtils.parseLongSafe(ad2.getWeight()), AdUtils.parseLongSafe(ad1.getWeight()));
        }
        return i;
    }
}
