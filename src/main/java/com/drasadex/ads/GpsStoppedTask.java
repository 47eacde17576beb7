/*
 * Runnable that tells a GpsStatusTransport's callback that GPS has stopped. It fires only if the
 * transport still uses the executor captured here, so events queued for a replaced executor are
 * dropped.
 */
package com.drasadex.ads;

import androidx.core.location.LocationManagerCompat;

import java.util.concurrent.Executor;

public final class GpsStoppedTask implements Runnable {
    public final LocationManagerCompat.GpsStatusTransport transport;
    public final Executor executor;

    public GpsStoppedTask(LocationManagerCompat.GpsStatusTransport transport, Executor executor) {
        this.transport = transport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        LocationManagerCompat.GpsStatusTransport t = this.transport;
        Executor e = this.executor;
        if (t.mExecutor == e) {
            t.mCallback.onStopped();
        }
    }
}
