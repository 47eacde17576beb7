/*
 * Serializes a daily counter store's entry map into a private app file named for the store's
 * current day of year. The whole write holds the store's lock, so it cannot interleave with other
 * code that synchronizes on that lock. Any failure is swallowed.
 */
package com.drasadex.ads;

import android.content.Context;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

public final class CacheWriteRunnable implements Runnable {

    public final CounterIncrementer cache;

    public CacheWriteRunnable(CounterIncrementer cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        DailyCounterStore store = cache.owner;
        synchronized (store.lock) {
            HashMap map = cache.owner.entries;
            // Nothing is opened when the map is null or empty, so an existing file for that day
            // stays as it was.
            if (map != null && map.size() > 0) {
                OutputStream output = null;
                ObjectOutputStream stream = null;
                try {
                    output = store.appContext.
                            openFileOutput(cache.owner.fileName(cache.owner.dayOfYear), Context.MODE_PRIVATE);
                    stream = new ObjectOutputStream(output);
                    stream.writeObject(cache.owner.entries);
                    stream.close();
                } catch (Throwable th) {
                } finally {
                    // Closing the object stream also closes the file stream beneath it; the file
                    // stream is closed directly only when the object stream was never created.
                    try {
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
}
