/*
 * Runs on a loader thread under the URI's lock: it checks that the view still wants this key,
 * takes the bitmap from memory or loads it, and applies the pre- and post-processors, then
 * releases the lock and hands a display Runnable to runTask. Its copy callback lets a disk save
 * stop early through AdUtils.shouldStopLoading. Both the load and the display check
 * engine.cacheKeys again, so a view reused for another image drops the stale result.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Loads one image (memory cache, else disk cache, else download into the disk cache), decodes it to the target
 * size and posts its display (UIL's LoadAndDisplayImageTask).
 */
public final class LoadAndDisplayImageTask implements Runnable, ImageLoadCancelable, IoUtils.CopyListener {

    /** Download progress of an image. */
    public interface ProgressListener {
        void onProgressUpdate(String uri, View view, int current, int total);
    }

    /** The engine. */
    public final ImageLoaderEngine engine;
    /** The handler results are posted to (null: run them on the engine). */
    public final Handler handler;
    /** Synchronous loading. */
    public final boolean syncLoading;
    /** The view. */
    public final ImageViewTarget imageAware;
    /** The progress listener. */
    public final ProgressListener progressListener;
    public final String uri;
    public final ImageLoadingInfo info;
    /**
     * Taken from the engine so that the memory cache, disk cache, downloader and decoder all come
     * from one configuration.
     */
    public final ImageLoaderConfig configuration;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.info = info;
        this.handler = handler;
        this.configuration = engine.configuration;
        this.uri = info.uri;
        this.imageAware = info.imageAware;
        this.progressListener = info.progressListener;
        this.syncLoading = info.options.syncLoading;
    }

    @Override
    public void run() {
        ReentrantLock lock = info.loadFromUriLock;
        // Locked before any check, so two tasks for one URI cannot both miss the cache and
        // download it; when memory caching is on, the second then finds the first one's result in
        // the memory cache.
        lock.lock();
        Bitmap bitmap;
        try {
            // An early exit still unlocks through finally and posts nothing.
            if (isTaskNotActual()) {
                return;
            }
            bitmap = configuration.memoryCache.get(info.memoryCacheKey);
            // A recycled cached bitmap is treated as a miss and loaded again.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = tryLoadBitmap();
                // isTaskInterrupted clears the thread's interrupt flag as it reads it, because it
                // uses Thread.interrupted.
                if (bitmap == null || isTaskNotActual() || isTaskInterrupted()) {
                    return;
                }
                // The preprocessed bitmap is what goes into the memory cache; a null from the
                // preprocessor skips caching.
                if (info.options.preProcessor != null) {
                    bitmap = info.options.preProcessor.process(bitmap);
                }
                if (bitmap != null && info.options.cacheInMemory) {
                    configuration.memoryCache.put(info.memoryCacheKey, bitmap);
                }
            }
            // Postprocessing runs after the cache step on every display, so the cached copy stays
            // unprocessed.
            if (bitmap != null && info.options.postProcessor != null) {
                bitmap = info.options.postProcessor.process(bitmap);
            }
            if (isTaskNotActual() || isTaskInterrupted()) {
                return;
            }
        } finally {
            lock.unlock();
        }
        // Display is arranged outside the lock, so other loads of the same URI can go ahead
        // meanwhile; a null from the post-processor is passed on to the display as is.
        runTask(displayTask(bitmap, info, engine), syncLoading, handler, engine);
    }

    private Bitmap tryLoadBitmap() {
        Bitmap bitmap = null;
        try {
            // The disk cache is tried first: an existing, non-empty file is decoded through a file
            // URI.
            File imageFile = configuration.diskCache.get(uri);
            if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
                bitmap = decode(ImageDownloader.Scheme.FILE.wrap(imageFile.getAbsolutePath()));
            }
            // A failed or zero-sized decode falls through to downloading; for example, a 0 by 0
            // bitmap counts as a failure.
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                String decodeUri = uri;
                // With disk caching on, the download is saved first and then decoded from the
                // file; if saving fails or caching is off, the original URI is decoded and the
                // decoder fetches it itself.
                if (info.options.cacheOnDisk && downloadToDisk()) {
                    imageFile = configuration.diskCache.get(uri);
                    if (imageFile != null) {
                        decodeUri = ImageDownloader.Scheme.FILE.wrap(imageFile.getAbsolutePath());
                    }
                }
                // Checked again after the download, which can take long, and before decoding.
                if (isTaskNotActual()) {
                    return null;
                }
                bitmap = decode(decodeUri);
                if (bitmap != null && (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)) {
                    bitmap = null;
                }
            }
        } catch (Throwable e) {
            Logger.error(e);
            bitmap = null;
        }
        return bitmap;
    }

    private Bitmap decode(String imageUri) throws IOException {
        View view = imageAware.getWrappedView();
        // Targets that are not an ImageView default to CROP scaling.
        ViewScaleType scaleType = view instanceof ImageView ? ViewScaleType.fromImageView((ImageView) view) : ViewScaleType.CROP;
        ImageLoadConfig decodingInfo = new ImageLoadConfig(info.memoryCacheKey, imageUri, uri, info.targetSize, scaleType,
                configuration.downloader, info.options);
        return configuration.decoder.decode(decodingInfo);
    }

    private boolean downloadToDisk() {
        try {
            // A null stream means there is nothing to save, and the caller then decodes the
            // original URI.
            InputStream is = configuration.downloader.getStream(uri, info.options.extraForDownloader);
            if (is == null) {
                return false;
            }
            try {
                // This task is the copy listener, so onBytesCopied can stop the save part way; the
                // stream is closed whether or not the save succeeds.
                return configuration.diskCache.save(uri, is, this);
            } finally {
                IoUtils.closeSilently(is);
            }
        } catch (IOException e) {
            Logger.error(e);
            return false;
        }
    }

    @Override
    public boolean onBytesCopied(int current, int total) {
        // Returning false tells the copy to stop, so copying goes on only while
        // AdUtils.shouldStopLoading says no.
        return !AdUtils.shouldStopLoading(this, current, total);
    }

    /** Whether the loading thread was interrupted. */
    public boolean isTaskInterrupted() {
        return Thread.interrupted();
    }

    /** Whether the view is gone or now shows another image. */
    public boolean isTaskNotActual() {
        // Stale when the view has been collected or its current key in engine.cacheKeys differs,
        // as with a list row that now shows a different URI.
        return imageAware.isCollected() || !info.memoryCacheKey.equals(engine.cacheKeys.get(imageAware.getId()));
    }

    /** Runs r now when synchronous, else posts it to the handler, or to the engine when there is none. */
    public static void runTask(Runnable r, boolean sync, Handler handler, ImageLoaderEngine engine) {
        if (sync) {
            r.run();
        } else if (handler == null) {
            // Without a handler, the display runs on the distributor pool rather than on the main
            // thread.
            engine.taskDistributor.execute(r);
        } else {
            handler.post(r);
        }
    }

    /** Shows bitmap in the view of info, unless the view is gone or now waits for another image. */
    public static Runnable displayTask(final Bitmap bitmap, final ImageLoadingInfo info, final ImageLoaderEngine engine) {
        return new Runnable() {
            @Override
            public void run() {
                ImageViewTarget target = info.imageAware;
                if (target.isCollected() || !info.memoryCacheKey.equals(engine.cacheKeys.get(target.getId()))) {
                    return;
                }
                info.options.displayer.display(bitmap, target);
                // The key is removed once the image is shown, so any later task for this view and
                // key finds no match and counts as no longer wanted.
                engine.cacheKeys.remove(target.getId());
            }
        };
    }
}
