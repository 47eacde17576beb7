// Stand-in for okhttp internals: okhttp3.internal.cache.DiskLruCache (lruEntries, closed and Entry.snapshot are package-private there).
package com.drasadex.ads;

import java.io.IOException;
import java.util.LinkedHashMap;

public class DiskLruCache {
    public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>();
    public boolean closed;

    public synchronized boolean remove(String key) throws IOException {
        return lruEntries.remove(key) != null;
    }

    /** A cache entry (okhttp's Entry). */
    public static class Entry {
        public final String key;

        public Entry(String key) {
            this.key = key;
        }

        /** A readable view of this entry (okhttp's snapshot()), or null if it can't be read. */
        public Snapshot snapshot() {
            return new Snapshot(key);
        }
    }

    /** A snapshot of an entry (okhttp's Snapshot). */
    public static class Snapshot {
        public final String key;

        public Snapshot(String key) {
            this.key = key;
        }
    }
}
