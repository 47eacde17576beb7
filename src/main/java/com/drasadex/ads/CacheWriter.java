package com.drasadex.ads;

/** Edits ConfigStore's values in memory; WriterFlushRunnable writes them to its file. */
public final class CacheWriter {
    public final ConfigStore store;

    public CacheWriter(ConfigStore store) {
        this.store = store;
    }

    public final void put(String key, String value) {
        store.loadFromFile();
        synchronized (store.lock) {
            store.cache.put(key, value);
        }
    }

    public final void remove(String key) {
        store.loadFromFile();
        synchronized (store.lock) {
            store.cache.remove(key);
        }
    }
}
