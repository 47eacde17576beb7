// Stand-in for androidx.core:core (AAR, not on a Maven class path): androidx.core.location.LocationListenerCompat.
package androidx.core.location;

import android.location.LocationListener;

public interface LocationListenerCompat extends LocationListener {
}
