/*
 * Reports a full-screen interstitial render failure, with its code and message, to the listener on
 * an AdInteractionHolder. The listener is read when the task runs, and nothing is reported if it
 * is null then.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public final class RenderFailNotifier implements Runnable {
    public final AdInteractionHolder holder;
    public final MMFullScreenInterstitialAd ad;
    public final int errorCode;
    public final String errorMsg;

    public RenderFailNotifier(AdInteractionHolder holder, MMFullScreenInterstitialAd ad,
                              int errorCode, String errorMsg) {
        this.holder = holder;
        this.ad = ad;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener listener = holder.listener;
        if (listener != null) {
            listener.onAdRenderFail(ad, errorCode, errorMsg);
        }
    }
}
