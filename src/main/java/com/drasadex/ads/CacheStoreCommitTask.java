/*
 * Saves a snapshot of CacheStore's memory map to cacheFileName under fileLock, the lock
 * CacheStoreWriter also takes, so no put lands mid-write. Errors are ignored.
 */
package com.drasadex.ads;

import android.content.Context;

import java.io.ObjectOutputStream;
import java.util.HashMap;

/** Writes CacheStore's values to its file. */
public final class CacheStoreCommitTask implements Runnable {
    public final CacheStoreWriter writer;

    public CacheStoreCommitTask(CacheStoreWriter writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        CacheStore store = writer.store;
        synchronized (store.fileLock) {
            try (ObjectOutputStream out = new ObjectOutputStream(store.appContext.openFileOutput(CacheStore.cacheFileName, Context.MODE_PRIVATE))) {
                out.writeObject(new HashMap(store.memoryCache));
            } catch (Throwable ignored) {
            }
        }
    }
}
