/*
 * Puts one string into CacheStore's memory map after loadFromDisk; writing to disk is left to
 * CacheStoreCommitTask.
 */
package com.drasadex.ads;

public final class CacheStoreWriter {
    public final CacheStore store;

    public CacheStoreWriter(CacheStore store) {
        this.store = store;
    }

    public final void put(String key, String value) {
        store.loadFromDisk();
        synchronized (this.store.fileLock) {
            store.memoryCache.put(key, value);
        }
    }
}
