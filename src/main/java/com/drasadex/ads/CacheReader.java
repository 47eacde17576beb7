package com.drasadex.ads;

/** Reads a CacheStore value ("" when there is none); the twin of DiskCacheReader. */
public final class CacheReader {
    public final CacheStore store;

    public CacheReader(CacheStore store) {
        this.store = store;
    }

    public final String getString(String key) {
        store.loadFromDisk();
        synchronized (store.fileLock) {
            Object value = store.memoryCache.get(key);
            return value == null ? "" : (String) value;
        }
    }
}
