package com.drasadex.ads;

/** The largest bitmap size the image loader aims for (UIL's GL texture limit). */
public final class ImageSizeUtils {
    public static final OrientedSize maxImageSize = new OrientedSize(2048, 2048);
}
