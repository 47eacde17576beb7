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
 * size and posts its display (UIL's LoadAndDisplayImageTask; cbl.AdUtils reaches its members by their short names).
 */
public final class LoadAndDisplayImageTask implements Runnable, ImageLoadCancelable, IoUtils.CopyListener {

    /** Download progress of an image. */
    public interface ProgressListener {
        void г(String uri, View view, int current, int total);
    }

    /** The engine. */
    public final ImageLoaderEngine г;
    /** The handler results are posted to (null: run them on the engine). */
    public final Handler ɧ;
    /** Synchronous loading. */
    public final boolean o0000Oo;
    /** The view. */
    public final ImageViewTarget oOO00oO0;
    /** The progress listener. */
    public final ProgressListener ࡣ;
    public final String uri;
    public final ImageLoadingInfo info;
    public final ImageLoaderConfig configuration;

    public LoadAndDisplayImageTask(ImageLoaderEngine engine, ImageLoadingInfo info, Handler handler) {
        this.г = engine;
        this.info = info;
        this.ɧ = handler;
        this.configuration = engine.configuration;
        this.uri = info.uri;
        this.oOO00oO0 = info.imageAware;
        this.ࡣ = info.progressListener;
        this.o0000Oo = info.options.syncLoading;
    }

    @Override
    public void run() {
        ReentrantLock lock = info.loadFromUriLock;
        lock.lock();
        Bitmap bitmap;
        try {
            if (oO00OOoo()) {
                return;
            }
            bitmap = configuration.memoryCache.get(info.memoryCacheKey);
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = tryLoadBitmap();
                if (bitmap == null || oO00OOoo() || oOOo00o0()) {
                    return;
                }
                if (info.options.preProcessor != null) {
                    bitmap = info.options.preProcessor.process(bitmap);
                }
                if (bitmap != null && info.options.cacheInMemory) {
                    configuration.memoryCache.put(info.memoryCacheKey, bitmap);
                }
            }
            if (bitmap != null && info.options.postProcessor != null) {
                bitmap = info.options.postProcessor.process(bitmap);
            }
            if (oO00OOoo() || oOOo00o0()) {
                return;
            }
        } finally {
            lock.unlock();
        }
        oOO0O00o(displayTask(bitmap, info, г), o0000Oo, ɧ, г);
    }

    private Bitmap tryLoadBitmap() {
        Bitmap bitmap = null;
        try {
            File imageFile = configuration.diskCache.get(uri);
            if (imageFile != null && imageFile.exists() && imageFile.length() > 0) {
                bitmap = decode(ImageDownloader.Scheme.FILE.wrap(imageFile.getAbsolutePath()));
            }
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                String decodeUri = uri;
                if (info.options.cacheOnDisk && downloadToDisk()) {
                    imageFile = configuration.diskCache.get(uri);
                    if (imageFile != null) {
                        decodeUri = ImageDownloader.Scheme.FILE.wrap(imageFile.getAbsolutePath());
                    }
                }
                if (oO00OOoo()) {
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
        View view = oOO00oO0.getWrappedView();
        ViewScaleType scaleType = view instanceof ImageView ? ViewScaleType.fromImageView((ImageView) view) : ViewScaleType.CROP;
        ImageLoadConfig decodingInfo = new ImageLoadConfig(info.memoryCacheKey, imageUri, uri, info.targetSize, scaleType,
                configuration.downloader, info.options);
        return configuration.decoder.decode(decodingInfo);
    }

    private boolean downloadToDisk() {
        try {
            InputStream is = configuration.downloader.getStream(uri, info.options.extraForDownloader);
            if (is == null) {
                return false;
            }
            try {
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
        return !AdUtils.isImageLoadBelowThreshold(this, current, total);
    }

    /** Whether the loading thread was interrupted. */
    public boolean oOOo00o0() {
        return Thread.interrupted();
    }

    /** Whether the view is gone or now shows another image. */
    public boolean oO00OOoo() {
        return oOO00oO0.isCollected() || !info.memoryCacheKey.equals(г.cacheKeys.get(oOO00oO0.getId()));
    }

    /** Runs r now when synchronous, else posts it to the handler, or to the engine when there is none. */
    public static void oOO0O00o(Runnable r, boolean sync, Handler handler, ImageLoaderEngine engine) {
        if (sync) {
            r.run();
        } else if (handler == null) {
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
                engine.cacheKeys.remove(target.getId());
            }
        };
    }
}
