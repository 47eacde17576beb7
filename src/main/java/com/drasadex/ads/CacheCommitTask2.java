package com.drasadex.ads;

import android.content.Context;

import java.io.ObjectOutputStream;
import java.util.HashMap;

/** Writes CacheStore's values to its file. */
public final class CacheCommitTask2 implements Runnable {
    public final CacheWriter2 writer;

    public CacheCommitTask2(CacheWriter2 writer) {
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
