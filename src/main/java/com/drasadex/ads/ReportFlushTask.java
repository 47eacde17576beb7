/*
 * Runnable that marks a GdtInterstitialBatch as paused, increments its request count and then
 * calls dispatchNext on it.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class ReportFlushTask implements Runnable {
    public final GdtInterstitialBatch owner;

    public ReportFlushTask(GdtInterstitialBatch owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        GdtInterstitialBatch q = this.owner;
        q.paused = true;
        AdUtils.xorToString(new byte[]{},
                new byte[]{});
        // Pre-increment: the stored count and the local copy both include this run, e.g. 2 becomes
        // 3.
        int count = ++q.requestCount;
        int retries = q.retryCount;
        if (count != retries && retries != 0 && !q.paused) {
            return;
        }
        q.dispatchNext();
    }

}
