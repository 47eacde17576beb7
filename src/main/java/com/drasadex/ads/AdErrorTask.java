/*
 * Runnable that records a timeout-style failure on a shared ErrorHolder: it marks the holder
 * finished, stores an MMAdError with code -200 whose message joins the holder's total and count,
 * then increments count and calls finish.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.xiaomi.ad.mediation.MMAdError;

public final class AdErrorTask implements Runnable {
    public final ErrorHolder state;

    public AdErrorTask(ErrorHolder state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ErrorHolder holder = this.state;
        holder.finished = true;
        MMAdError error = new MMAdError(-200);
        error.errorMessage = AdUtils.xorToString(new byte[]{}, new byte[]{}) + holder.total
                + AdUtils.xorToString(new byte[]{}, new byte[]{})
                + this.state.count;
        this.state.error = error;
        // finished was set true above, so this condition holds on every run and finish is called
        // each time.
        if (++this.state.count == this.state.total || holder.total == 0 || this.state.finished) {
            this.state.finish();
        }
    }
}
