// Stand-in for okhttp internals: okhttp3.internal.cache.DiskLruCache (lruEntries, closed and Entry.snapshot are package-private there).
package com.drasadex.ads;

import java.io.IOException;
import java.util.LinkedHashMap;

public class AdEntryMap {
    public final LinkedHashMap<String, Bucket> buckets = new LinkedHashMap<>();
    public boolean closed;

    public synchronized boolean remove(String key) throws IOException {
        return buckets.remove(key) != null;
    }

    /** A cache entry (okhttp's Entry). */
    public static class Bucket {
        public final String key;

        public Bucket(String key) {
            this.key = key;
        }

        /** A readable view of this entry (okhttp's snapshot()), or null if it can't be read. */
        public Entry nextEntry() {
            return new Entry(key);
        }
    }

    /** A snapshot of an entry (okhttp's Snapshot). */
    public static class Entry {
        public final String key;

        public Entry(String key) {
            this.key = key;
        }
    }
}
