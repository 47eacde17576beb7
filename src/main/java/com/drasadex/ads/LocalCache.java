/*
 * A process-wide singleton that restores a serialized Map from an app-private file into entries.
 * The file name is a hashed, package-based prefix plus a day number, which is nonzero only with
 * perDay. The static helpers hash the caller's key and pass it to TimeStore (contains, getTime) or
 * LoadTimeTracker (put, remove), both created on first use on the singleton. Each change queues a
 * CacheSaveTask on the single-thread executor, which also runs background loads, so that work runs
 * one task at a time in submission order.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final public class LocalCache {
    /**
     * Created once under the class lock by getInstance. The flags of later calls are ignored.
     */
    public static LocalCache instance;
    public final Context context;
    public final HashMap entries = new HashMap();
    public boolean perDay = false;
    public String prefix;
    /**
     * Zero unless perDay is set, then the day of the year, 1 to 366.
     */
    public int day;
    public final Object lock;
    /**
     * Set before the file is read, so load runs at most once per instance and a failed read is
     * never retried.
     */
    public boolean restored;
    public TimeStore timeStore;
    public LoadTimeTracker memoryStore;
    /**
     * One worker thread shared by background loads and every save task.
     */
    public static final ExecutorService executor;

    static {
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * File name: prefix, then the string from AdUtils.xorToString, then d in decimal. With perDay
     * off, d is always 0, so the name never changes between days.
     */
    public final String fileNameFor(int d) {
        return this.prefix + AdUtils.xorToString(new byte[]{}, new byte[]{}) + d;
    }

    public LocalCache(Context context, boolean loadInBackground, boolean perDay) {
        this.perDay = false;
        this.prefix = AdUtils.xorToString(new byte[]{}, new byte[]{});
        this.day = 0;
        this.lock = new Object();
        this.restored = false;
        this.context = context.getApplicationContext();
        this.perDay = perDay;
        // Day of the year.
        if(perDay)
            this.day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The prefix hashes a fixed string plus the package name, so every instance in the app
        // computes the same file names. An empty hash falls back to the xorToString string.
        String s = hashKey(AdUtils.xorToString(new byte[]{}, new byte[]{}) + this.context.getPackageName());
        this.prefix = TextUtils.isEmpty(s) ? AdUtils.xorToString(new byte[]{}, new byte[]{}) : s;

        // Otherwise load runs on the calling thread before the constructor returns. The static
        // helpers pass false, so when they create the instance, the file is read synchronously
        // with perDay off.
        if(loadInBackground)
            executor.execute(new ImageLoadRunnable(this));
        else
            load(this.day);
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns the digest as lowercase hex, one or
     * two characters per byte, with single-digit values given the xorToString string in front.
     */
    public static String hashKey(String s){

        if(TextUtils.isEmpty(s)) return "";

        try {
            MessageDigest digest = MessageDigest.getInstance(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            byte[] messageDigest = digest.digest(s.getBytes());
            StringBuilder text = new StringBuilder();
            for(byte b : messageDigest){
                // Masking maps signed bytes to 0 to 255. For example, byte -16 becomes 240 and
                // then "f0".
                int current = b & 0xFF;
                String hex = Integer.toHexString(current);
                if(hex.length() == 1) hex = AdUtils.xorToString(new byte[]{}, new byte[]{}) + hex;
                text.append(hex);
            }
            return text.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The file read is always for this.day. The days argument only bounds which older day files
     * get deleted.
     */
    public final void load(int days) {
        synchronized(lock) {
            try {
                if(this.restored) return;
                this.restored = true;

                File file = this.context.getFileStreamPath(fileNameFor(this.day));

                if(file.exists()) {
                    Map map = null;
                    InputStream in = null;
                    ObjectInputStream ois = null;
                    try {
                        in = new FileInputStream(file);
                        ois = new ObjectInputStream(in);
                        Object obj = ois.readObject();
                        // Anything other than a non-null Map is ignored, and so is any read error,
                        // leaving entries as they were.
                        if (obj != null && obj instanceof Map) {
                            map = (Map) obj;
                        }
                    } catch (Throwable e) {
                    } finally {
                        try {
                            if (ois != null) {
                                // Closing the object stream also closes the file stream beneath
                                // it, so only one close is needed.
                                ois.close();
                            } else if (in != null) {
                                in.close();
                            }
                        } catch (IOException e) {
                        }
                    }

                    if(map != null && map.size() > 0) {
                        // putAll merges rather than replaces, so keys already in entries are
                        // overwritten by the file's values.
                        this.entries.putAll(map);
                    }
                } else if(this.perDay) {
                    // Remove the files left from earlier days.
                    for(int i = 0; i < days; ++i) {
                        File old = this.context.getFileStreamPath(fileNameFor(i));
                        if(old.exists()) {
                            old.delete();
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The first call's flags decide how the single instance loads. Later callers get that instance
     * whatever they pass.
     */
    public static LocalCache getInstance(Context context, boolean loadInBackground, boolean perDay) {
        synchronized(LocalCache.class) {
            if(instance == null) {
                instance = new LocalCache(context, loadInBackground, perDay);
            }

            return instance;
        }
    }

    /**
     * False for a null context, an empty key, or any exception from TimeStore.
     */
    public static boolean contains(Context context, String key) {
        if(context != null && !TextUtils.isEmpty(key)) {
            LocalCache inst = getInstance(context, false, false);
            if(inst.timeStore == null) inst.timeStore = new TimeStore(inst);
            TimeStore tStore = inst.timeStore;
            try {
                return tStore.contains(hashKey(key));
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Marks the hashed key in LoadTimeTracker, then always queues a save, even if marking threw.
     */
    public static void put(Context context, String key) {
        if(context != null && !TextUtils.isEmpty(key)) {
            LocalCache inst = getInstance(context, false, false);
            if(inst.memoryStore == null) inst.memoryStore = new LoadTimeTracker(inst);
            LoadTimeTracker mStore = inst.memoryStore;
            try {
                mStore.markStart(hashKey(key));
            } catch (Exception e) {
            } finally {
                if (mStore != null) executor.execute(new CacheSaveTask(mStore));
            }
        }
    }

    /**
     * Returns 0 for a null context, an empty key, or any exception from TimeStore.
     */
    public static long getTime(Context context, String key) {
        if(context != null && !TextUtils.isEmpty(key)) {
            LocalCache inst = getInstance(context, false, false);
            if(inst.timeStore == null) inst.timeStore = new TimeStore(inst);
            TimeStore tStore = inst.timeStore;
            try {
                return tStore.getTime(hashKey(key));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Same as put, but clears the hashed key's mark before queueing the save.
     */
    public static void remove(Context context, String key) {
        if(context != null && !TextUtils.isEmpty(key)) {
            LocalCache inst = getInstance(context, false, false);
            if(inst.memoryStore == null) inst.memoryStore = new LoadTimeTracker(inst);
            LoadTimeTracker mStore = inst.memoryStore;
            try {
                mStore.clearStart(hashKey(key));
            } catch (Exception e) {
            } finally {
                if (mStore != null) executor.execute(new CacheSaveTask(mStore));
            }
        }
    }

}
