// Stand-in for the Xiaomi mediation SDK: MMAdRewardVideo, the rewarded video loader (answers on the main thread).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.sdk.aa;

public class MMAdRewardVideo {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    /** Set by tests only: the next load answers with this error instead of an ad. */
    public static MMAdError nextLoadError;

    private final String slotId;

    public MMAdRewardVideo(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        final MMAdError error = nextLoadError;
        if (error != null) {
            nextLoadError = null;
            aa.post(() -> listener.onRewardVideoAdLoadError(error));
            return;
        }
        MMRewardVideoAd ad = new MMRewardVideoAd(slotId);
        aa.post(() -> listener.onRewardVideoAdLoaded(ad));
    }
}
