/*
 * Looks up a string in DiskCache2 after making sure its file has been loaded, reading the map
 * under the store's lock; an absent key gives an empty string.
 */
package com.drasadex.ads;

public final class DiskCacheReader {

    public final DiskCache2 store;

    public DiskCacheReader(DiskCache2 store) {
        this.store = store;
    }

    public final String lookup(String key) {
        store.loadFromDisk();
        synchronized (store.lock) {
            if (store.cache.containsKey(key)) {
                return (String) store.cache.get(key);
            }
            return "";
        }
    }
}
