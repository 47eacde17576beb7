package com.drasadex.ads;

/** The writer of DiskCache2's map: changes go to memory, CacheCommitTask saves them to the cache file. */
public final class MapWriter {
    public final DiskCache2 store;

    public MapWriter(DiskCache2 store) {
        this.store = store;
    }

    public final void put(String key, String value) {
        store.loadFromDisk();
        synchronized (store.lock) {
            store.cache.put(key, value);
        }
    }

    public final void clear() {
        store.loadFromDisk();
        synchronized (store.lock) {
            store.cache.clear();
        }
    }
}
