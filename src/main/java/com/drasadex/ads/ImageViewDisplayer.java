package com.drasadex.ads;

import android.graphics.Bitmap;

/** Shows a loaded bitmap in its ImageView (UIL's SimpleBitmapDisplayer). */
public class ImageViewDisplayer {
    public void display(Bitmap bitmap, ImageViewTarget target) {
        target.setImageBitmap(bitmap);
    }
}
