package com.drasadex.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Opens a downloaded APK in the system installer. From Android 7 the file goes out as a content URI of the app's
 * ApkFileProvider (authority "<package>.fileprovider", path "apk" over the cache folder AdDownloader writes to).
 */
public final class FileOpener implements Runnable {
    public final File file;

    public FileOpener(File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        Context context = AdDownloader.appContext;
        if (context == null) {
            return;
        }
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Uri.parse("content://" + context.getPackageName() + ".fileprovider/apk/" + Uri.encode(file.getName()))
                    : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
