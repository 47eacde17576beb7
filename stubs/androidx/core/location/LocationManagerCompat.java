// Stand-in for androidx.core:core (AAR, not on a Maven class path): androidx.core.location.LocationManagerCompat, its two transports.
package androidx.core.location;

import java.util.concurrent.Executor;

public final class LocationManagerCompat {
    private LocationManagerCompat() {
    }

    /** Hands GNSS status events to a callback on an executor; the executor field is cleared on unregister. */
    public static class GpsStatusTransport {
        public volatile Executor mExecutor;
        public GnssStatusCompat.Callback mCallback;
    }

    /** Hands location events to a listener; the listener field is cleared on unregister. */
    public static class LocationListenerTransport {
        public volatile LocationListenerCompat mListener;
    }
}
