package com.drasadex.ads;

public final class TimeStore {
    public final LocalCache cache;

    public TimeStore(LocalCache cache) {
        this.cache = cache;
    }

    public final boolean contains(String key) {
        LocalCache cache = this.cache;
        cache.load(cache.day);
        synchronized (this.cache.lock) {
            return this.cache.entries.containsKey(key);
        }
    }

    public final long getTime(String key) {
        LocalCache cache = this.cache;
        cache.load(cache.day);
        synchronized (this.cache.lock) {
            if (this.cache.entries.containsKey(key)) {
                return (Long) this.cache.entries.get(key);
            }
            return 0L;
        }
    }
}
