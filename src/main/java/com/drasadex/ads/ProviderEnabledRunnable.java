package com.drasadex.ads;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;

public final class ProviderEnabledRunnable implements Runnable {
    public final LocationManagerCompat.LocationListenerTransport transport;
    public final LocationListenerCompat listener;
    public final String provider;

    public ProviderEnabledRunnable(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, String provider) {
        this.transport = transport;
        this.listener = listener;
        this.provider = provider;
    }

    @Override
    public final void run() {
        if (this.transport.mListener == this.listener) {
            this.listener.onProviderEnabled(this.provider);
        }
    }
}
