package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;

/** Timeout of a feed ad request of the preload cache: it answers with what is there. */
public final class LoadTimeoutTask implements Runnable {
    public final AdLoadState state;

    public LoadTimeoutTask(AdLoadState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        synchronized (state) {
            state.loading = true;
            if (state.lastError == null) {
                state.lastError = new MMAdError(-200);
            }
        }
        state.dispatchResult();
    }
}
