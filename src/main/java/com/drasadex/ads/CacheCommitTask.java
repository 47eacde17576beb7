/*
 * Serializes a copy of DiskCache2's map into its private cache file while holding the store's
 * lock, so nothing using that lock changes the map mid-write. MODE_PRIVATE replaces the previous
 * file, and any failure is swallowed.
 */
package com.drasadex.ads;

import android.content.Context;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

/** Saves DiskCache2's map to its cache file (twin of CacheWriteRunnable). */
public final class CacheCommitTask implements Runnable {
    public final MapWriter writer;

    public CacheCommitTask(MapWriter writer) {
        this.writer = writer;
    }

    @Override
    public final void run() {
        DiskCache2 store = writer.store;
        synchronized (store.lock) {
            OutputStream output = null;
            ObjectOutputStream stream = null;
            try {
                output = store.context.openFileOutput(DiskCache2.CACHE_FILE, Context.MODE_PRIVATE);
                stream = new ObjectOutputStream(output);
                stream.writeObject(new HashMap(store.cache));
            } catch (Throwable th) {
            } finally {
                try {
                    // Closing the object stream closes the file stream beneath it, so the file
                    // stream is closed directly only when wrapping it failed.
                    if (stream != null) {
                        stream.close();
                    } else if (output != null) {
                        output.close();
                    }
                } catch (Throwable th) {
                }
            }
        }
    }
}
