/*
 * Wraps an ImageView for the view-wrapper base and adds a reflective reader for ImageView's
 * declared int fields.
 */
package com.drasadex.ads;

import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ImageViewTarget extends ViewWrapper {
    public ImageViewTarget(ImageView view) {
        super(view);
    }

    /**
     * Returns 0 for values of 0 or below, for Integer.MAX_VALUE and on any reflection failure,
     * which is logged. For example, a field holding 120 returns 120.
     */
    public static int getIntField(Object target, String fieldName) {
        int result = 0;

        try {
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int value = (Integer) field.get(target);
            if (value > 0 && value < Integer.MAX_VALUE) {
                result = value;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return result;
    }

    @Override
    public View getImageView() {
        return (ImageView) viewRef.get();
    }
}
