/*
 * Allows one call per key per interval, keeping each key's last accepted time from the monotonic
 * elapsed-realtime clock.
 */
package com.drasadex.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

public abstract class RateLimiter {
    public static final HashMap lastCallTimes = new HashMap();

    public static synchronized boolean tryAcquire(String actionKey, long minIntervalMs) {
        if (TextUtils.isEmpty(actionKey)) {
            return true;
        } else {
            long now = SystemClock.elapsedRealtime();

            try {
                if (lastCallTimes.containsKey(actionKey)) {
                    Long last = (Long) lastCallTimes.get(actionKey);
                    long interval = now - last;
                    // With minIntervalMs 1000 and a call accepted at 5000, a call at 5400 is
                    // refused and one at 6000 passes; an interval of zero also passes.
                    if (0L < interval && interval < minIntervalMs) {
                        // a rejected call keeps the earlier timestamp
                        return false;
                    }
                }
            } catch (Throwable e) {
            }

            lastCallTimes.put(actionKey, now);
            return true;
        }
    }
}
