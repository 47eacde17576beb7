/*
 * Keeps one process-wide key/value store whose keys are hex digests and whose values are
 * enciphered hex strings, seeded once from a serialized Map in an app file. getInstance creates
 * the instance on first use, and loadFromDisk fills the in-memory map under lock, either inline or
 * on the executor. put and flush change the shared MapWriter and then queue a CacheCommitTask,
 * while get reads through the shared DiskCacheReader.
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DiskCache2 {
    public static final String CACHE_FILE;
    /**
     * One worker thread, so the load task and every queued commit run one at a time in the order
     * they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static DiskCache2 instance;
    public final Context context;
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final Object lock = new Object();
    public MapWriter editor;
    public DiskCacheReader reader;
    /**
     * Set before the file is opened, so a missing or unreadable file is never read again by a
     * later call.
     */
    public boolean loaded = false;

    public DiskCache2(Context context, boolean async) {
        this.context = context.getApplicationContext();
        // With async true the constructor returns before the file is read, so the map can still be
        // empty right after construction.
        if (async) {
            executor.execute(new DiskLoadTask(this));
        } else {
            this.loadFromDisk();
        }

    }

    public static void put(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            if (value == null) {
                value = "";
            }

            // The static methods always pass async false, so if this call creates the instance,
            // the file is read on the calling thread before the write goes ahead.
            DiskCache2 cache = getInstance(context, false);
            if (cache.editor == null) {
                cache.editor = new MapWriter(cache);
            }

            MapWriter writer = cache.editor;

            try {
                // Both the digest and the encipher run inside the try, so a failure in either
                // drops this value without any error; a commit is still queued for whatever the
                // writer already holds.
                String hashedKey = digestHex(key);
                String encrypted = CipherUtil.encryptToHex(value.getBytes(AdUtils.xorToString(new byte[]{}, new byte[]{})));
                writer.put(hashedKey, encrypted);
            } catch (Exception e) {
            } finally {
                // the pending change is committed in the background in every case
                executor.execute(new CacheCommitTask(writer));
            }

        }
    }

    public static void flush(Context context) {
        if (context != null) {
            DiskCache2 cache = getInstance(context, false);
            if (cache.editor == null) {
                cache.editor = new MapWriter(cache);
            }

            MapWriter writer = cache.editor;

            try {
                writer.clear();
            } catch (Exception e) {
            } finally {
                executor.execute(new CacheCommitTask(writer));
            }

        }
    }

    public static String get(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            DiskCache2 cache = getInstance(context, false);
            if (cache.reader == null) {
                cache.reader = new DiskCacheReader(cache);
            }

            DiskCacheReader cacheReader = cache.reader;

            try {
                String hashedKey = digestHex(key);
                String hexValue = cacheReader.lookup(hashedKey);
                if (!TextUtils.isEmpty(hexValue)) {
                    byte[] content = CipherUtil.hexToBytes(hexValue);
                    return CipherUtil.decryptToString(content);
                }

                // An empty key, a missing entry and any failure in lookup or decipher all give an
                // empty string, never null.
                return "";
            } catch (Exception e) {
            }

            return "";
        } else {
            return "";
        }
    }

    /**
     * Turns each digest byte into hex: the byte is masked with 255 and passed to
     * Integer.toHexString, and a one-character result is given a prefix.
     */
    public static String digestHex(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        } else {
            try {
                byte[] bytes = MessageDigest.getInstance(AdUtils.xorToString(new byte[]{}, new byte[]{})).digest(input.getBytes());
                StringBuilder builder = new StringBuilder();

                // Bytes widen to int with their sign, so 0xF0 arrives as -16; -16 & 255 is 240,
                // which renders as "f0".
                for (int b : bytes) {
                    int unsigned = b & 255;
                    String hex = Integer.toHexString(unsigned);
                    if (hex.length() == 1) {
                        hex = AdUtils.xorToString(new byte[]{}, new byte[]{}) + hex;
                    }

                    builder.append(hex);
                }

                return builder.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                // An unavailable algorithm yields an empty string, which put would then use as the
                // stored key.
                return "";
            }
        }
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; the async flag of later
     * calls has no effect.
     */
    public static synchronized DiskCache2 getInstance(Context context, boolean async) {
        if (instance == null) {
            instance = new DiskCache2(context, async);
        }

        return instance;
    }

    public final void loadFromDisk() {
        synchronized (this.lock) {
            try {
                if (!this.loaded) {
                    this.loaded = true;
                    File cacheFile = this.context.getFileStreamPath(CACHE_FILE);
                    if (cacheFile.exists()) {
                        ObjectInputStream ois = null;
                        InputStream fis = null;
                        Map map = null;

                        try {
                            fis = new FileInputStream(cacheFile);
                            ois = new ObjectInputStream(fis);
                            Object raw = ois.readObject();
                            if (raw != null && raw instanceof Map) {
                                map = (Map) raw;
                            }
                        } catch (Throwable e) {
                        } finally {
                            // Closing the ObjectInputStream also closes the FileInputStream
                            // beneath it, so fis is closed directly only when the object stream
                            // was never built.
                            try {
                                if (ois != null) {
                                    ois.close();
                                } else if (fis != null) {
                                    fis.close();
                                }
                            } catch (IOException e) {
                            }

                        }

                        // putAll overwrites keys already in the map with the file's values; an
                        // empty or unreadable file leaves the map as it was.
                        if (map != null && map.size() > 0) {
                            this.cache.putAll(map);
                            return;
                        }
                    }

                }
            } catch (Throwable e) {
            }
        }
    }

    static {
        CACHE_FILE = AdUtils.xorToString(new byte[]{}, new byte[]{});
    }
}
