// Stand-in for the Xiaomi mediation SDK: MMAdFullScreenInterstitial, the full-screen ad loader (answers on the main thread).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.sdk.aa;

public class MMAdFullScreenInterstitial {

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    private final String slotId;

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        this.slotId = slotId;
    }

    public void onCreate() {
    }

    /**
     * Always answers with an ad and ignores the config; the Xiaomi SDK can answer
     * onFullScreenInterstitialAdLoadError instead.
     */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd(slotId);
        aa.post(() -> listener.onFullScreenInterstitialAdLoaded(ad));
    }
}
