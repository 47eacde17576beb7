/*
 * Forwards a stored MMAdError to the listener held by a SplashListenerProxy. The listener is read
 * only when the task runs, so a listener cleared before then receives nothing.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;

public final class AdErrorNotifier implements Runnable {
    public final SplashListenerProxy owner;
    public final MMAdError error;

    public AdErrorNotifier(SplashListenerProxy owner, MMAdError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        AdLoadAndShowInteractionListener listener = owner.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }
}
