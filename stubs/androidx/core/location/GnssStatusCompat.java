// Stand-in for androidx.core:core (AAR, not on a Maven class path): androidx.core.location.GnssStatusCompat.
package androidx.core.location;

public abstract class GnssStatusCompat {
    public abstract static class Callback {
        public void onStarted() {
        }

        public void onStopped() {
        }

        public void onFirstFix(int ttffMillis) {
        }

        public void onSatelliteStatusChanged(GnssStatusCompat status) {
        }
    }
}
