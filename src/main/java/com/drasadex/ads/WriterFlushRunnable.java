/*
 * Copies the ConfigStore's cache into a new HashMap and serializes it to the store's private cache
 * file. The store's lock is held for both the copy and the write.
 */
package com.drasadex.ads;

import android.content.Context;

import java.io.ObjectOutputStream;
import java.util.HashMap;

/** Writes ConfigStore's values to its file. */
public final class WriterFlushRunnable implements Runnable {
    public final CacheWriter writer;

    public WriterFlushRunnable(CacheWriter writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        ConfigStore store = writer.store;
        synchronized (store.lock) {
            // MODE_PRIVATE replaces the file's contents on each run rather than appending.
            try (ObjectOutputStream out = new ObjectOutputStream(store.context.openFileOutput(ConfigStore.cacheFileName, Context.MODE_PRIVATE))) {
                out.writeObject(new HashMap(store.cache));
            } catch (Throwable ignored) {
            }
        }
    }
}
