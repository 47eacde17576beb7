/*
 * Delivers a GNSS satellite status update to the transport's callback, but only if the transport's
 * executor is still the one this runnable was created with. Otherwise the update is dropped.
 */
package com.drasadex.ads;

import androidx.core.location.GnssStatusCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.concurrent.Executor;

public final class SatelliteStatusNotifier implements Runnable {
    public final LocationManagerCompat.GpsStatusTransport transport;
    public final Executor executor;
    public final GnssStatusCompat status;

    public SatelliteStatusNotifier(LocationManagerCompat.GpsStatusTransport transport, Executor executor, GnssStatusCompat status) {
        this.transport = transport;
        this.executor = executor;
        this.status = status;
    }

    @Override
    public final void run() {
        boolean hasCallback = this.transport.mExecutor == this.executor;
        if (hasCallback) {
            GnssStatusCompat status = this.status;
            this.transport.mCallback.onSatelliteStatusChanged(status);
        }

    }
}
