package com.drasadex.ads;

import androidx.core.location.LocationManagerCompat;

import java.util.concurrent.Executor;

public final class GpsStatusDispatchRunnable implements Runnable {
    public final LocationManagerCompat.GpsStatusTransport transport;
    public final Executor executor;

    public GpsStatusDispatchRunnable(LocationManagerCompat.GpsStatusTransport transport, Executor executor) {
        this.transport = transport;
        this.executor = executor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only dispatch while the transport still uses this executor
        if (this.transport.mExecutor == this.executor) {
            this.transport.mCallback.onStarted();
        }
    }
}
