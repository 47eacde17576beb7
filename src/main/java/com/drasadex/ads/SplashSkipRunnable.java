/*
 * When run, forwards a splash skip to the proxy's wrapped interaction listener, reading that
 * listener at run time and doing nothing if it is null.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public final class SplashSkipRunnable implements Runnable {
    public final SplashListenerProxy owner;

    public SplashSkipRunnable(SplashListenerProxy owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MMAdSplash.SplashAdInteractionListener listener = owner.listener;
        if (listener != null) {
            listener.onAdSkip();
        }
    }
}
