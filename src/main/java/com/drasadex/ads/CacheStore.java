/*
 * Process-wide string key/value store backed by a ConcurrentHashMap that is seeded from a
 * serialized Map file in app storage. putValue and getValue encrypt keys and values with DES
 * through CipherUtil and store them hex-encoded. They go through writer and reader helpers that
 * are created lazily on the singleton. Commits run on a single-thread executor, so they execute in
 * the order they were queued. The first getInstance call decides between reading the file
 * synchronously and queuing a ReleaseTask on that same executor.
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CacheStore {
    /**
     * Created under the class lock in getInstance; later calls ignore their context and skipLoad
     * arguments.
     */
    public static CacheStore instance;
    public static final String cacheFileName = AdUtils.xorToString(
            new byte[]{},
            new byte[]{}
    );
    /**
     * Holds the entries merged from disk; ConcurrentHashMap makes each single get or put atomic
     * with respect to other threads.
     */
    public final ConcurrentHashMap memoryCache = new ConcurrentHashMap();
    public final Object fileLock = new Object();
    public final Context appContext;
    /**
     * Read and written only under fileLock in loadFromDisk, and set before the read, so the file
     * is parsed at most once even if parsing fails.
     */
    public boolean loaded = false;
    /**
     * With one thread, ReleaseTask and every commit task run one at a time, in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CacheStoreWriter cacheWriter;
    public CacheReader cacheReader;

    public static CacheStore getInstance(Context context, boolean skipLoad) {
        synchronized (CacheStore.class) {
            if (instance == null) {
                instance = new CacheStore(context, skipLoad);
            }
            return instance;
        }
    }

    public CacheStore(Context context, boolean skipLoad) {
        // Keeps the application context, so the singleton never holds a reference to the Activity
        // or other Context passed in.
        this.appContext = context.getApplicationContext();
        if (skipLoad) {
            executor.execute(new ReleaseTask(this));
        } else {
            loadFromDisk();
        }
    }

    public final void loadFromDisk() {
        synchronized (fileLock) {
            try {
                if (!loaded) {
                    loaded = true;
                    File cacheFile = appContext.getFileStreamPath(cacheFileName);
                    // A missing file simply leaves the cache empty.
                    if (cacheFile.exists()) {
                        Map diskCache = null;
                        ObjectInputStream ois = null;
                        InputStream fis = null;
                        try {
                            fis = new FileInputStream(cacheFile);
                            ois = new ObjectInputStream(fis);
                            Object obj = ois.readObject();
                            // A result that is not a Map, or a corrupt or unreadable stream,
                            // leaves diskCache null and the memory cache unchanged.
                            if (obj != null && obj instanceof Map) {
                                diskCache = (Map) obj;
                            }
                        } catch (Throwable th) {
                        } finally {
                            try {
                                // Closing the ObjectInputStream also closes the FileInputStream it
                                // wraps, so only one close is needed.
                                if (ois != null) {
                                    ois.close();
                                } else if (fis != null) {
                                    fis.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                        // putAll replaces any in-memory entry that has the same key with the disk
                        // copy.
                        if (diskCache != null && diskCache.size() > 0) {
                            memoryCache.putAll(diskCache);
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    public static void putValue(Context context, String key, String value) {
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                // A null value is stored as an empty string, so getBytes and encryptToHex always
                // get a non-null array.
                if (value == null) {
                    value = "";
                }
                CacheStore store = getInstance(context, false);

                if (store.cacheWriter == null) {
                    store.cacheWriter = new CacheStoreWriter(store);
                }
                CacheStoreWriter writer = store.cacheWriter;
                try {
                    // The key is encrypted and hex-encoded before storage; getValue applies the
                    // same transformation to its key to look it up.
                    writer.put(CipherUtil.encryptToHex(key.getBytes(
                            AdUtils.xorToString(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )), CipherUtil.encryptToHex(value.getBytes(
                            AdUtils.xorToString(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )));
                } catch (Exception e) {
                } finally {
                    // The commit is queued in finally, so it is scheduled even when encryption
                    // throws.
                    executor.execute(new CacheStoreCommitTask(writer));
                }

            }
        }
    }

    public static String getValue(Context context, String key) {
        if (context != null) {
            if (!TextUtils.isEmpty(key)) {
                CacheStore store = getInstance(context, false);
                if (store.cacheReader == null) {
                    store.cacheReader = new CacheReader(store);
                }
                CacheReader reader = store.cacheReader;
                try {
                    String hexValue = reader.getString(CipherUtil.encryptToHex(key.getBytes(
                            AdUtils.xorToString(
                                    new byte[]{},
                                    new byte[]{}
                            )
                    )));
                    // A missing or empty entry returns "", the same result as a stored empty
                    // value.
                    if (TextUtils.isEmpty(hexValue)) {
                        return "";
                    }
                    // The stored hex is turned back into bytes and DES-decrypted; if decryption
                    // fails, decryptToString returns null, so this path can return null instead of
                    // "".
                    return CipherUtil.decryptToString(CipherUtil.hexToBytes(hexValue));
                } catch (Exception e) {
                }
                return "";
            }
        }
        // A null context or an empty key also yields "".
        return "";
    }
}
