/*
 * Decides whether a slot may show again by comparing the time since its recorded show with an
 * interval. It uses the monotonic SystemClock.elapsedRealtime clock.
 */
package com.drasadex.ads;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

public final class AdThrottle {
    public final ConcurrentHashMap lastShownTimes = new ConcurrentHashMap();


    public final boolean canShow(int slotId, long intervalMillis) {
        try {
            long lastShown = 0;
            if (this.lastShownTimes.containsKey(slotId)) {
                lastShown = (Long) this.lastShownTimes.get(slotId);
            }
            // A missing or non-positive entry allows showing; e.g. shown at 10000 ms, now 12000,
            // interval 5000 gives 2000 < 5000, so false.
            if (lastShown > 0 && SystemClock.elapsedRealtime() - lastShown < intervalMillis) {
                return false;
            }
        } catch (Throwable th) {
        }
        return true;
    }
}
