// Stand-in for the Xiaomi mediation SDK: MMAdFeed, the feed ad loader (one ad per load, on the main thread).
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.sdk.aa;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    private final String slotId;

    public MMAdFeed(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        List<MMFeedAd> ads = new ArrayList<>();
        ads.add(new MMFeedAd(slotId));
        aa.post(() -> listener.onFeedAdLoaded(ads));
    }
}
