/*
 * Walks the snapshots of a DiskLruCache: hasNext looks ahead and keeps the next non-null snapshot
 * in pending, next hands it out as last, and remove deletes last's key from the cache.
 */
package com.drasadex.ads;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class EntryIterator implements Iterator {
    public final DiskLruCache map;
    public DiskLruCache.Snapshot last, pending;
    public final Iterator<DiskLruCache.Entry> entries;

    public EntryIterator(DiskLruCache entryMap) {
        this.map = entryMap;
        // Copies the entries at construction, so entries added later are not visited.
        List<DiskLruCache.Entry> listEntries = new ArrayList<DiskLruCache.Entry>(this.map.lruEntries.values());
        this.entries = listEntries.iterator();
    }

    @Override
    public boolean hasNext() {
        DiskLruCache.Snapshot localEntry;
        if (this.pending != null) {
            return true;
        }
        // Locks on the cache while advancing; once the cache is closed, iteration ends.
        synchronized (this.map) {
            if (this.map.closed)
                return false;
            while (entries.hasNext()) {
                // Entries whose snapshot is null are skipped.
                localEntry = entries.next().snapshot();
                if (localEntry != null) {
                    this.pending = localEntry;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        }
        this.last = this.pending;
        this.pending = null;
        return this.last;
    }

    @Override
    public void remove() {
        // remove needs a preceding next; clearing last afterwards makes a second remove throw.
        if (this.last == null) {
            throw new IllegalStateException("remove() before next()");
        }
        try {
            map.remove(last.key);
        } catch (IOException ignored) {
        } finally {
            last = null;
        }
    }
}
