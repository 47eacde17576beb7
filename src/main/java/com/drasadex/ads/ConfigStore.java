/*
 * Keeps one process-wide key/value store, backed by a map that is read once from a serialized file
 * in app storage. Keys are kept as hex digests and values as hex-encoded ciphertext. getInstance
 * creates the single store, which either reads the file on the calling thread or queues
 * ConfigLoadTask on a single-thread executor. saveValue passes writes to a CacheWriter and then
 * queues a WriterFlushRunnable on that same executor, so loading and flushes run one at a time in
 * submission order. getValue reads through a SignLoader, and both accessors return or store empty
 * strings rather than throw.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ConfigStore {
    /**
     * Set once under the class lock in getInstance and never reset, so the first caller's context
     * and async flag decide how the file is read.
     */
    public static ConfigStore instance = null;

    public static final String cacheFileName = AdUtils.xorToString(new byte[]{}, new byte[]{});
    /**
     * One worker thread shared by the async load and every flush, so those tasks never run at the
     * same time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * loadFromFile merges the file's entries in here while holding lock.
     */
    public final HashMap cache = new HashMap();
    public final Context context;
    public CacheWriter settingsLoader;
    public SignLoader signLoader;
    public final Object lock = new Object();
    /**
     * Set before the file is read, so a missing, unreadable or corrupt file is not retried on
     * later calls.
     */
    public boolean loaded = false;

    public ConfigStore(Context context, boolean async) {
        // Holds the application context so the long-lived singleton does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
        if (async) {
            ExecutorService executorService = executor;
            ConfigLoadTask task = new ConfigLoadTask(this);
            executorService.execute(task);
        } else {
            loadFromFile();
        }
    }

    public static void saveValue(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            // A null value is stored as an empty string, which is also what getValue returns for a
            // missing key, so the two cases look the same to readers.
            if (value == null) {
                value = "";
            }
            // Passing false means a store first created here reads its file synchronously before
            // this write.
            ConfigStore config = getInstance(context, false);
            if (config.settingsLoader == null) {
                config.settingsLoader = new CacheWriter(config);
            }
            CacheWriter writer = config.settingsLoader;

            try {
                // The key is stored only as its hashHex digest; the value is encoded with a
                // charset named by an AdUtils.xorToString result, then encrypted to hex.
                writer.put(hashHex(key), CipherUtil.encryptToHex(value.getBytes(AdUtils.xorToString(new byte[]{}, new byte[]{}))));
            } catch (Exception e) {
                // ignore
            } finally {
                // The flush is queued in finally, so it is scheduled even when encoding or put
                // threw.
                if (writer != null) {
                    executor.execute(new WriterFlushRunnable(writer));
                }
            }
        }
    }

    public static String getValue(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            ConfigStore config = getInstance(context, false);
            if (config.signLoader == null) {
                config.signLoader = new SignLoader(config);
            }
            SignLoader loader = config.signLoader;

            try {
                // Uses the same digest as saveValue, so a value is found only by the exact key
                // string it was saved under.
                String hexValue = loader.fetch(hashHex(key));
                // An empty or missing stored value gives "" without decryption; a decryption
                // failure also gives "" through the catch below.
                return TextUtils.isEmpty(hexValue) ? "" : CipherUtil.decryptToString(CipherUtil.hexToBytes(hexValue));
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Digests the input's bytes in the platform default charset and builds a hex string byte by
     * byte. Empty input returns "" without hashing.
     */
    public static String hashHex(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            byte[] digest = messageDigest.digest(input.getBytes());
            String result = "";
            for (byte b : digest) {
                // Masking gives the unsigned value: byte -16 becomes 240, hex "f0", not the
                // sign-extended "fffffff0".
                int val = b & 255;
                String hex = Integer.toHexString(val);
                // Values below 16, such as 10 giving "a", have only one hex digit and get a prefix
                // from AdUtils.xorToString.
                if (hex.length() == 1) {
                    hex = AdUtils.xorToString(new byte[]{}, new byte[]{}) + hex;
                }
                result = result + hex;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Locking on the class makes concurrent first calls create exactly one store; later calls
     * ignore both arguments.
     */
    public static ConfigStore getInstance(Context context, boolean async) {
        synchronized (ConfigStore.class) {
            if (instance == null) {
                instance = new ConfigStore(context, async);
            }
            return instance;
        }
    }

    /**
     * Reads the serialized map at most once per instance; the constructor calls it directly when
     * async is false.
     */
    public final void loadFromFile() {
        synchronized (lock) {
            try {
                if (!loaded) {
                    loaded = true;
                    File cacheFile = context.getFileStreamPath(cacheFileName);
                    if (cacheFile.exists()) {
                        FileInputStream fileInputStream = null;
                        ObjectInputStream objectInputStream = null;
                        Map diskCache = null;
                        try {
                            fileInputStream = new FileInputStream(cacheFile);
                            objectInputStream = new ObjectInputStream(fileInputStream);
                            Object obj = objectInputStream.readObject();
                            // A file holding anything other than a Map is ignored and leaves the
                            // cache unchanged.
                            if (obj != null && (obj instanceof Map)) {
                                diskCache = (Map) obj;
                            }
                            try {
                                objectInputStream.close();
                            } catch (IOException e) {
                                // ignore
                            }
                        } catch (Throwable e) {
                            // ignore
                        } finally {
                            try {
                                if (objectInputStream != null) {
                                    objectInputStream.close();
                                } else if (fileInputStream != null) {
                                    fileInputStream.close();
                                }
                            } catch (IOException e) {
                                // ignore
                            }
                        }

                        // Disk entries are merged over the in-memory map, replacing any entry with
                        // an equal key.
                        if (diskCache != null && diskCache.size() > 0) {
                            cache.putAll(diskCache);
                        }
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
    }
}
