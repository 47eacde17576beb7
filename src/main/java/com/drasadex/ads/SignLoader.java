/*
 * Fetches a string from ConfigStore's cache after asking the store to load its file, and reads the
 * value under the store's lock.
 */
package com.drasadex.ads;

/** Reads a ConfigStore value ("" when there is none). */
public final class SignLoader {
    public final ConfigStore store;

    public SignLoader(ConfigStore store) {
        this.store = store;
    }

    public final String fetch(String key) {
        store.loadFromFile();
        synchronized (store.lock) {
            Object value = store.cache.get(key);
            return value == null ? "" : (String) value;
        }
    }
}
