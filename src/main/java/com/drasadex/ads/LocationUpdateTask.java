/*
 * Runnable that delivers a batch of locations to a LocationListenerCompat on behalf of a
 * LocationListenerTransport. When it runs, it compares the transport's current listener with the
 * captured one by reference and drops the update if they differ.
 */
package com.drasadex.ads;

import android.location.LocationListener;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.List;

public final class LocationUpdateTask implements Runnable {
    public final LocationManagerCompat.LocationListenerTransport transport;
    public final List locations;
    public final LocationListenerCompat listener;

    public LocationUpdateTask(LocationManagerCompat.LocationListenerTransport transport,
                              LocationListenerCompat listener, List locations) {
        this.transport = transport;
        this.listener = listener;
        this.locations = locations;
    }

    @Override
    public final void run() {
        LocationManagerCompat.LocationListenerTransport t = this.transport;
        LocationListener l = this.listener;
        List ls = this.locations;
        if (t.mListener == l) {
            // The whole list goes to the listener in a single onLocationChanged call.
            l.onLocationChanged(ls);
        }
    }
}
