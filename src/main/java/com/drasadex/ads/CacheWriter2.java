package com.drasadex.ads;

public final class CacheWriter2 {
    public final CacheStore store;

    public CacheWriter2(CacheStore store) {
        this.store = store;
    }

    public final void put(String key, String value) {
        store.loadFromDisk();
        synchronized (this.store.fileLock) {
            store.memoryCache.put(key, value);
        }
    }
}
