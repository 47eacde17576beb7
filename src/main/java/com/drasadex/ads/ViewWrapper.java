/*
 * Holds a view weakly so that showing an image never keeps a discarded view alive. The image
 * setters act only on the main thread and only while the view is still reachable and is an
 * ImageView; otherwise they change nothing and return false. getId keys the wrapper to the live
 * view's hash.
 */
package com.drasadex.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/** A weakly held view that images are shown in (UIL's ViewAware). */
public class ViewWrapper implements ImageAware {
    public final Reference<View> viewRef;
    public boolean checkActualViewSize = true;

    public ViewWrapper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public View getImageView() {
        return viewRef.get();
    }

    public View getWrappedView() {
        return viewRef.get();
    }

    /**
     * Once the view has been collected, the id falls back to this wrapper's own identity hash, so
     * a wrapper's id can change after its view is gone.
     */
    public int getId() {
        View view = viewRef.get();
        return view == null ? super.hashCode() : view.hashCode();
    }

    public boolean isCollected() {
        return viewRef.get() == null;
    }

    /**
     * A false return covers three cases: the call came off the main thread, the view was
     * collected, or the view is not an ImageView.
     */
    public boolean setImageDrawable(Drawable drawable) {
        View view = getImageView();
        if (Looper.myLooper() == Looper.getMainLooper() && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
            return true;
        }
        return false;
    }

    public boolean setImageBitmap(Bitmap bitmap) {
        View view = getImageView();
        if (Looper.myLooper() == Looper.getMainLooper() && view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
            return true;
        }
        return false;
    }
}
