/*
 * Writes a copy of LocalCache's entries to the file named for its current day, holding the cache's
 * lock; the stream is closed automatically and errors are dropped.
 */
package com.drasadex.ads;

import android.content.Context;

import java.io.ObjectOutputStream;
import java.util.HashMap;

/** Writes LocalCache's day file. */
public final class CacheSaveTask implements Runnable {
    public final LoadTimeTracker tracker;

    public CacheSaveTask(LoadTimeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        LocalCache cache = tracker.cache;
        synchronized (cache.lock) {
            // The day is read when the task runs, not when it was created.
            try (ObjectOutputStream out = new ObjectOutputStream(cache.context.openFileOutput(cache.fileNameFor(cache.day), Context.MODE_PRIVATE))) {
                out.writeObject(new HashMap(cache.entries));
            } catch (Throwable ignored) {
            }
        }
    }
}
