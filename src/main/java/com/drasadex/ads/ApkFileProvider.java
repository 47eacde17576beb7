/*
 * Read-only provider over files in the app cache's apk directory. A URI passes only if its first
 * segment is apk and its last segment names a file whose parent is that directory; anything else
 * throws FileNotFoundException. Query, insert, delete and update do nothing, and every URI reports
 * the Android package archive MIME type.
 */
package com.drasadex.ads;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/** Hands the installer the APKs that AdDownloader saved (content://<package>.fileprovider/apk/<name>, FileOpener). */
public final class ApkFileProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File dir = new File(getContext().getCacheDir(), "apk");
        File file = new File(dir, uri.getLastPathSegment());
        // A last segment such as a%2Fb.apk decodes to a/b.apk, whose parent is apk/a, so it is
        // refused.
        if (!"apk".equals(uri.getPathSegments().get(0)) || !dir.equals(file.getParentFile())) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
