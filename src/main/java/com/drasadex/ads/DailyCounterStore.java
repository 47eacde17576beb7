/*
 * Keeps per-key counts for the current day of the year in the entries map, guarded by lock. On
 * first use, restoreFromDisk merges that day's file, named from name plus the day number, into the
 * map. Reads go through a lazily made AdCountReader and increments through a lazily made
 * CounterIncrementer. Each increment then queues a CacheWriteRunnable on one shared single-thread
 * executor, so queued writes run one after another in the order they were queued.
 */
package com.drasadex.ads;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Per-day counters kept in a file a day (the twin of LocalCache): the day's file is read once, older days' files are dropped. */
public final class DailyCounterStore {
    /**
     * One thread serves every store, so writes from all instances never run at the same time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context appContext;
    public final String name;
    public final HashMap<String, Integer> entries = new HashMap<>();
    public final Object lock = new Object();
    public final int dayOfYear;
    public final int storeKey;
    public boolean restored;
    public CounterIncrementer incrementer;
    public AdCountReader reader;

    public DailyCounterStore(Context context, String name) {
        this.appContext = context.getApplicationContext();
        this.name = name;
        // Fixed when the store is built (1 to 366), so a store made before midnight keeps using
        // the earlier day.
        this.dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        this.storeKey = dayOfYear;
    }

    /**
     * For example, name "cnt" and day 45 give the file "cnt45".
     */
    public final String fileName(int day) {
        return name + day;
    }

    public final void restoreFromDisk(int day) {
        synchronized (lock) {
            // The flag is set before reading, so a failed or missing read is never retried for
            // this store.
            if (restored) {
                return;
            }
            restored = true;
            try {
                File file = appContext.getFileStreamPath(fileName(day));
                if (file.exists()) {
                    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                        Object map = in.readObject();
                        if (map instanceof Map) {
                            // putAll merges: counts already in memory stay, and any key also in
                            // the file takes the file's value.
                            entries.putAll((Map<String, Integer>) map);
                        }
                    }
                } else {
                    // Only when today's file is missing: every other day's file from 0 to 366 is
                    // deleted, so at most the current day's file survives.
                    for (int d = 0; d <= 366; d++) {
                        File old = appContext.getFileStreamPath(fileName(d));
                        if (d != day && old.exists()) {
                            old.delete();
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /** Today's count for key. */
    public final int getFlag(Context context, String key) {
        if (reader == null) {
            reader = new AdCountReader(this);
        }
        return reader.getCount(key);
    }

    /** Counts one more for key today and writes the day's file in the background. */
    public final void refresh(Context context, String key) {
        if (incrementer == null) {
            incrementer = new CounterIncrementer(this);
        }
        incrementer.increment(key);
        // The write is queued, not done here, so the file can lag behind the in-memory count until
        // the executor runs it.
        executor.execute(new CacheWriteRunnable(incrementer));
    }
}
