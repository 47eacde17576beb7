/*
 * Decodes an image in two passes over the downloader's stream. The first pass reads only the
 * bounds, and sampleSize turns them and the target size into a power-of-two factor. The second,
 * freshly opened stream is then decoded with the caller's decodingOptions carrying that factor.
 * Each stream is closed in a finally block.
 */
package com.drasadex.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.IOException;
import java.io.InputStream;

/** Decodes an image stream, subsampled by a power of 2 towards the target size (UIL's BaseImageDecoder). */
public class BitmapDecoder implements ImageDecoder {
    public final boolean loggingEnabled;

    public BitmapDecoder(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    @Override
    public Bitmap decode(ImageLoadConfig info) throws IOException {
        InputStream in = info.downloader.getStream(info.adType, info.extraForDownloader);
        // A missing first stream ends the decode with null before any bounds are read.
        if (in == null) {
            Logger.log(Log.ERROR, null, "No stream for image [%s]", info.adUnitId);
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            IoUtils.closeSilently(in);
        }
        // The caller's options object is changed in place, and its inSampleSize is overwritten on
        // each decode.
        BitmapFactory.Options options = info.decodingOptions;
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, info);
        in = info.downloader.getStream(info.adType, info.extraForDownloader);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            IoUtils.closeSilently(in);
        }
        if (bitmap == null && loggingEnabled) {
            Logger.log(Log.ERROR, null, "Image can't be decoded [%s]", info.adUnitId);
        }
        return bitmap;
    }

    private static int sampleSize(int srcWidth, int srcHeight, ImageLoadConfig info) {
        // A failed bounds pass leaves outWidth at -1, so it, like scale type NONE, decodes at full
        // size.
        if (info.imageScaleType == ImageScaleType.NONE || srcWidth <= 0 || srcHeight <= 0) {
            return 1;
        }
        int halfWidth = srcWidth / 2;
        int halfHeight = srcHeight / 2;
        int targetWidth = info.size.width;
        int targetHeight = info.size.height;
        int scale = 1;
        // FIT_INSIDE doubles while either half exceeds the target, the other mode only while both
        // do. For 4000x1000 into 500x500, the halves are 2000x500: FIT_INSIDE reaches 4, while the
        // other mode stops at 1 because 500 is not above 500.
        if (info.viewScaleType == ViewScaleType.FIT_INSIDE) {
            while (halfWidth / scale > targetWidth || halfHeight / scale > targetHeight) {
                scale *= 2;
            }
        } else {
            while (halfWidth / scale > targetWidth && halfHeight / scale > targetHeight) {
                scale *= 2;
            }
        }
        return scale;
    }
}
