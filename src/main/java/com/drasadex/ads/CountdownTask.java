/*
 * Runnable that flags its SplashLoader ready, increments receivedCount and calls dispatch; because
 * ready is set before the check, dispatch runs on every run.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class CountdownTask implements Runnable {
    public final SplashLoader owner;

    public CountdownTask(SplashLoader holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        SplashLoader holder = this.owner;
        holder.ready = true;
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        int after = ++holder.receivedCount;
        if (after == holder.expectedCount || holder.expectedCount == 0 || holder.ready) {
            holder.dispatch();
        }
    }
}
