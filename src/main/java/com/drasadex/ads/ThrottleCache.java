/*
 * Remembers when each non-empty string was last recorded and reports whether that moment is still
 * within a fixed window. Time comes from SystemClock.elapsedRealtime, which is unaffected by
 * wall-clock changes. record leaves an entry that is still recent untouched, so repeated records
 * do not extend the window, but a record after it expires stores a new time. Entries are never
 * removed, and both methods lock on the instance.
 */
package com.drasadex.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

public final class ThrottleCache {
    public final HashMap timestamps = new HashMap();
    public int windowMillis;

    public ThrottleCache(int windowMillis) {
        new HashMap();
        this.windowMillis = windowMillis;
    }

    public final synchronized void record(String adPayload) {
        if (TextUtils.isEmpty(adPayload)) {
            return;
        }
        if (isRecent(adPayload)) {
            return;
        }
        timestamps.put(adPayload, SystemClock.elapsedRealtime());
    }

    public final synchronized boolean isRecent(String adPayload) {
        if (TextUtils.isEmpty(adPayload) || !timestamps.containsKey(adPayload)) {
            return false;
        }
        Long stored = (Long) timestamps.get(adPayload);
        // A stored 0 counts as absent. For example, with windowMillis 1000 and a record at 5000,
        // the entry is recent at 5600 (600 < 1000) but not at 6000.
        return stored != null && stored.longValue() != 0 && (SystemClock.elapsedRealtime() - stored.longValue()) < windowMillis;
    }
}
