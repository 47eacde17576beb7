/*
 * Runnable that forwards an ad click to the listener held by a SplashListenerProxy. It reads the
 * listener when it runs, so one set after construction is used, and a null listener is skipped.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;

public final class AdClickRunnable implements Runnable {
    public final SplashListenerProxy holder;

    public AdClickRunnable(SplashListenerProxy holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AdLoadAndShowInteractionListener listener = this.holder.listener;
        if (listener != null) {
            listener.onAdClicked();
        }

    }
}
