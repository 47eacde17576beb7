/*
 * Runnable that reports GPS time-to-first-fix to a GpsStatusTransport's callback. It does so only
 * if the transport still uses the executor this task was queued with.
 */
package com.drasadex.ads;

import androidx.core.location.LocationManagerCompat;

import java.util.concurrent.Executor;

public final class FirstFixTask implements Runnable {
    public final LocationManagerCompat.GpsStatusTransport transport;
    public final Executor executor;
    public final int timeToFirstFix;

    public FirstFixTask(LocationManagerCompat.GpsStatusTransport transport, Executor executor, int timeToFirstFix) {
        this.transport = transport;
        this.executor = executor;
        this.timeToFirstFix = timeToFirstFix;
    }

    @Override
    public final void run() {
        LocationManagerCompat.GpsStatusTransport t = this.transport;
        Executor e = this.executor;
        int f = this.timeToFirstFix;
        // The reference comparison makes a task left over from a replaced executor do nothing.
        if (t.mExecutor == e) {
            t.mCallback.onFirstFix(f);
        }
    }
}
