// Stand-in for the Xiaomi mediation SDK: MMFullScreenInterstitialAd, a loaded full-screen ad; showing it plays the events in order.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.sdk.aa;

public class MMFullScreenInterstitialAd extends aa {

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);
    }

    private FullScreenInterstitialAdInteractionListener listener;

    public MMFullScreenInterstitialAd(String slotId) {
        super(slotId);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shown, then video complete, then closed, each on the main thread. */
    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener current = listener;
        if (current == null) {
            return;
        }
        post(() -> current.onAdShown(this));
        post(() -> current.onAdVideoComplete(this));
        post(() -> current.onAdClosed(this));
    }

    public void onDestroy() {
    }
}
