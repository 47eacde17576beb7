package com.drasadex.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the APKs of self ads (callers also write AppDownloader). A key stays in pendingDownloads while its
 * download runs (ApkVerifyTask removes it), so a second click on the same app starts nothing.
 */
public final class AdDownloader {
    public static final ArrayList<String> pendingDownloads = new ArrayList<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    /** The application, for the install step (FileOpener). */
    public static Context appContext;

    /** The APK of url in the cache, named by key: reused while younger than maxAgeMillis, else downloaded again. */
    public static File getApkFile(Context context, String url, String key, long maxAgeMillis) throws IOException {
        appContext = context.getApplicationContext();
        File dir = new File(context.getCacheDir(), "apk");
        dir.mkdirs();
        File file = new File(dir, key + ".apk");
        if (file.exists() && file.length() > 0 && System.currentTimeMillis() - file.lastModified() < maxAgeMillis) {
            return file;
        }
        File part = new File(dir, key + ".tmp");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            conn.disconnect();
        }
        file.delete();
        if (!part.renameTo(file)) {
            throw new IOException("rename failed");
        }
        return file;
    }
}
