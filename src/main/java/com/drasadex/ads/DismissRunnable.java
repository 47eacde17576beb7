/*
 * Forwards a dismissal to the splash proxy's interaction listener. The listener is read when the
 * task runs, not when it is created, so a listener cleared before then is skipped.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;

public final class DismissRunnable implements Runnable {
    public final SplashListenerProxy owner;

    public DismissRunnable(SplashListenerProxy owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdLoadAndShowInteractionListener listener = owner.listener;
        if (listener != null) {
            listener.onAdDismissed();
        }
    }
}
