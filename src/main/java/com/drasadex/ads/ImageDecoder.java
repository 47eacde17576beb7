package com.drasadex.ads;

public interface ImageDecoder {
    /** Decodes the image that info describes (the image loader's decoder). */
    android.graphics.Bitmap decode(ImageLoadConfig info) throws java.io.IOException;
}
