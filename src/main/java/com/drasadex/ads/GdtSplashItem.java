/*
 * Forwards a GDT splash ad's events: present, dismiss, click and failure go to callback, while
 * load success and failure go to loadCallback along with this item and its posId. Ticks and
 * exposure are ignored, and each forward is skipped when its target is null.
 */
package com.drasadex.ads;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public final class GdtSplashItem implements SplashADListener {
    public String posId;
    public SplashAdCallback callback;
    public SplashAD splashAd;
    public SplashLoadCallback loadCallback;

    @Override
    public final void onADPresent() {
        if (this.callback != null) {
            this.callback.onADPresent();
        }

    }

    @Override
    public final void onADDismissed() {
        if (this.callback != null) {
            this.callback.onADDismissed();
        }

    }

    @Override
    public final void onADClicked() {
        if (this.callback != null) {
            this.callback.onADClicked();
        }

    }

    @Override
    public final void onADTick(long l) {
    }

    @Override
    public final void onNoAD(AdError adError) {
        if (this.callback != null) {
            this.callback.onNoAD(adError);
        }

        // A failure goes to both targets, the display callback first and then the load callback
        // with the SDK's code and message.
        if (this.loadCallback != null) {
            this.loadCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }

    }

    @Override
    public final void onADLoaded(long l) {
        // The long argument is ignored; the loader receives this item and can read splashAd from
        // it.
        if (this.loadCallback != null) {
            this.loadCallback.onLoaded(this.posId, this);
        }

    }

    @Override
    public final void onADExposure() {
    }
}
