package com.drasadex.ads;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * A pooled GDT interstitial (also written AdLoadResult): hands itself to its load callback once received and
 * forwards the ad's callbacks to the listener its consumer sets. Full screen for slot 5.
 */
public final class GdtInterstitialItem implements UnifiedInterstitialADListener {
    public String posId;
    public UnifiedInterstitialAD ad;
    public UnifiedInterstitialADListener listener;
    public AdListener loadCallback;
    public boolean showFullScreen;

    @Override
    public final void onADReceive() {
        if (this.listener != null) {
            this.listener.onADReceive();
        }
        if (this.loadCallback != null) {
            this.loadCallback.onAdLoaded(this.posId, this);
        }
    }

    @Override
    public final void onVideoCached() {
        if (this.listener != null) {
            this.listener.onVideoCached();
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        if (this.listener != null) {
            this.listener.onNoAD(adError);
        }
        if (this.loadCallback != null) {
            this.loadCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public final void onADOpened() {
        if (this.listener != null) {
            this.listener.onADOpened();
        }
    }

    @Override
    public final void onADExposure() {
        if (this.listener != null) {
            this.listener.onADExposure();
        }
    }

    @Override
    public final void onADClicked() {
        if (this.listener != null) {
            this.listener.onADClicked();
        }
    }

    @Override
    public final void onADLeftApplication() {
        if (this.listener != null) {
            this.listener.onADLeftApplication();
        }
    }

    @Override
    public final void onADClosed() {
        if (this.listener != null) {
            this.listener.onADClosed();
        }
    }

    @Override
    public final void onRenderSuccess() {
        if (this.listener != null) {
            this.listener.onRenderSuccess();
        }
    }

    @Override
    public final void onRenderFail() {
        if (this.listener != null) {
            this.listener.onRenderFail();
        }
    }
}
