/*
 * Holds the final settings for one image load: ad unit and type, target size, scale types,
 * downloader, downloader extra and decoding options. The constructor takes the image scale type,
 * downloader extra and reset flag from DisplayOptions, and the view scale type from its own
 * argument. It builds a fresh BitmapFactory.Options and copies each decoding field into it one by
 * one from the options' instance.
 */
package com.drasadex.ads;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ImageLoadConfig {
    public final boolean resetViewBeforeLoading;
    public final BitmapFactory.Options decodingOptions;
    public final String adUnitId;
    public final String adType;
    public final OrientedSize size;
    public final ImageScaleType imageScaleType;
    public final ViewScaleType viewScaleType;
    public final ImageDownloader downloader;
    public final Object extraForDownloader;

    /**
     * Both options and options.decodingOptions must be non-null, since the constructor
     * dereferences them.
     */
    public ImageLoadConfig(String adUnitId, String adType, String placement,
                           OrientedSize size, ViewScaleType scaleType, ImageDownloader downloader,
                           DisplayOptions options) {
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.size = size;
        this.imageScaleType = options.imageScaleType;
        this.viewScaleType = scaleType;
        this.downloader = downloader;
        this.extraForDownloader = options.extraForDownloader;
        this.resetViewBeforeLoading = options.resetViewBeforeLoading;
        // A new Options object means later field changes on the source instance do not reach this
        // config, but inTempStorage and inBitmap still refer to the same buffer and bitmap as the
        // source.
        this.decodingOptions = new BitmapFactory.Options();
        BitmapFactory.Options src = options.decodingOptions;
        this.decodingOptions.inDensity = src.inDensity;
        this.decodingOptions.inDither = src.inDither;
        this.decodingOptions.inInputShareable = src.inInputShareable;
        this.decodingOptions.inJustDecodeBounds = src.inJustDecodeBounds;
        this.decodingOptions.inPreferredConfig = src.inPreferredConfig;
        this.decodingOptions.inPurgeable = src.inPurgeable;
        this.decodingOptions.inSampleSize = src.inSampleSize;
        this.decodingOptions.inScaled = src.inScaled;
        this.decodingOptions.inScreenDensity = src.inScreenDensity;
        this.decodingOptions.inTargetDensity = src.inTargetDensity;
        this.decodingOptions.inTempStorage = src.inTempStorage;
        this.decodingOptions.inPreferQualityOverSpeed = src.inPreferQualityOverSpeed;
        this.decodingOptions.inBitmap = src.inBitmap;
        this.decodingOptions.inMutable = src.inMutable;
    }
}
