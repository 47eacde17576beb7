/*
 * An immutable bundle passed from the caller to LoadAndDisplayImageTask, which reads each field as
 * given rather than deriving it again.
 */
package com.drasadex.ads;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.locks.ReentrantLock;

/** What one image load needs: URI, view, target size, cache key, options, listeners and the URI's lock. */
public final class ImageLoadingInfo {
    public final String uri;
    public final ImageViewTarget imageAware;
    public final OrientedSize targetSize;
    /**
     * Compared with the view's entry in engine.cacheKeys to decide whether the load is still
     * wanted, and used as the memory cache key.
     */
    public final String memoryCacheKey;
    public final DisplayOptions options;
    public final ImageLoadingListener listener;
    public final LoadAndDisplayImageTask.ProgressListener progressListener;
    /**
     * Shared by all loads of the same URI, so they run one after another; the task holds it
     * through the cache lookup, the loading and the processing.
     */
    public final ReentrantLock loadFromUriLock;

    public ImageLoadingInfo(String uri, ImageViewTarget imageAware, OrientedSize targetSize, String memoryCacheKey,
                            DisplayOptions options, ImageLoadingListener listener,
                            LoadAndDisplayImageTask.ProgressListener progressListener, ReentrantLock loadFromUriLock) {
        this.uri = uri;
        this.imageAware = imageAware;
        this.targetSize = targetSize;
        this.memoryCacheKey = memoryCacheKey;
        this.options = options;
        this.listener = listener;
        this.progressListener = progressListener;
        this.loadFromUriLock = loadFromUriLock;
    }
}
