/*
 * Writes start times into LocalCache's shared entries map, loading the cache for cache.day first
 * and holding cache.lock for each change.
 */
package com.drasadex.ads;

/** Records (markStart) or drops (clearStart) the time of a LocalCache key. */
public final class LoadTimeTracker {
    public final LocalCache cache;

    public LoadTimeTracker(LocalCache cache) {
        this.cache = cache;
    }

    public final void markStart(String key) {
        cache.load(cache.day);
        synchronized (cache.lock) {
            // Replaces any earlier time for the key with the current wall-clock time in
            // milliseconds.
            cache.entries.put(key, System.currentTimeMillis());
        }
    }

    public final void clearStart(String key) {
        cache.load(cache.day);
        synchronized (cache.lock) {
            cache.entries.remove(key);
        }
    }
}
