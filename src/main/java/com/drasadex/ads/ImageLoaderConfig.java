/*
 * An immutable image loading configuration copied field by field from a Builder, with no defaults
 * filled in. Any null left in the builder, such as the downloader, caches, decoder or display
 * options, stays null here. It also builds two wrappers around the same base downloader, picking
 * behaviour by the library's Scheme ordinals. One wrapper refuses HTTP and HTTPS URIs. The other
 * returns their streams wrapped in a FullySkippingInputStream.
 */
package com.drasadex.ads;

import android.content.Context;
import android.content.res.Resources;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

public final class ImageLoaderConfig {
    public final MemoryCache memoryCache;
    public final DiskCache diskCache;
    public final DisplayOptions defaultDisplayOptions;
    public final boolean skipDiskCache;
    public final Executor taskExecutor;
    public final Executor taskExecutorForCachedImages;
    public final Resources resources;
    public final int threadPriority;
    public final int threadPoolSize;
    public final QueueProcessingType tasksProcessingType;
    public final ImageDownloader downloader;
    public final ImageDownloader wrappedDownloader;
    public final ImageDownloader networkDownloader;
    public final ImageDecoder decoder;
    public final boolean loggingEnabled;

    public ImageLoaderConfig(Builder builder) {
        // The builder already holds the application context, so the config keeps no reference to
        // an activity.
        resources = builder.context.getResources();
        taskExecutor = builder.taskExecutor;
        taskExecutorForCachedImages = builder.taskExecutorForCachedImages;
        threadPoolSize = builder.threadPoolSize;
        threadPriority = builder.threadPriority;
        tasksProcessingType = builder.tasksProcessingType;
        memoryCache = builder.memoryCache;
        diskCache = builder.diskCache;
        defaultDisplayOptions = builder.defaultDisplayOptions;
        downloader = builder.downloader;
        decoder = builder.decoder;
        loggingEnabled = builder.loggingEnabled;
        skipDiskCache = builder.skipDiskCache;
        networkDownloader = new LocalSchemeBlocker(downloader);
        wrappedDownloader = new ImageStreamDecorator(downloader);
        // Logger.debugEnabled is static, so each config built overwrites it from the builder's
        // logHandler flag, not from loggingEnabled.
        Logger.debugEnabled = builder.logHandler;
    }

    public static class LocalSchemeBlocker implements ImageDownloader {
        public final ImageDownloader delegate;

        public LocalSchemeBlocker(ImageDownloader delegate) {
            this.delegate = delegate;
        }

        @Override
        public InputStream getStream(String imageUri, Object extra) throws IOException {
            // In the library's Scheme enum, ordinals 0 and 1 are HTTP and HTTPS. Any http or https
            // URI therefore throws IllegalStateException before the delegate is called, while
            // file, content, asset, drawable and unknown URIs pass through. This depends on the
            // enum's declaration order.
            int ordinal = ImageDownloader.Scheme.ofUri(imageUri).ordinal();
            if (ordinal == 0 || ordinal == 1) {
                throw new IllegalStateException();
            }
            return delegate.getStream(imageUri, extra);
        }
    }

    public static class ImageStreamDecorator implements ImageDownloader {
        public final ImageDownloader delegate;

        public ImageStreamDecorator(ImageDownloader delegate) {
            this.delegate = delegate;
        }

        @Override
        public InputStream getStream(String imageUri, Object extra) throws IOException {
            // The delegate is called first for every URI; the scheme check only decides whether to
            // wrap the result.
            InputStream stream = delegate.getStream(imageUri, extra);
            int ordinal = ImageDownloader.Scheme.ofUri(imageUri).ordinal();
            if (ordinal != 0 && ordinal != 1) {
                return stream;
            }
            // Reached only for HTTP and HTTPS URIs. All other schemes return the delegate's stream
            // unchanged.
            return new FullySkippingInputStream(stream);
        }
    }

    public static class Builder {
        public static final QueueProcessingType DEFAULT_PROCESSING_TYPE = QueueProcessingType.FIFO;
        public Context context;
        public Executor taskExecutor = null;
        public Executor taskExecutorForCachedImages = null;
        public boolean loggingEnabled;
        public MemoryCache memoryCache;
        public DiskCache diskCache;
        public FileNameGenerator fileNameGenerator;
        public boolean skipDiskCache = false;
        public ImageDownloader downloader;
        public QueueProcessingType tasksProcessingType;
        public int threadPoolSize;
        public boolean lowMemoryMode;
        public long diskCacheSize;
        public int threadPriority;
        public ImageDecoder decoder;
        public DisplayOptions defaultDisplayOptions;
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public boolean logHandler;

        /**
         * Defaults: pool size 3, thread priority 3, FIFO queue order and disk cache size 0, with
         * caches, name generator, downloader and display options left null.
         */
        public Builder(Context context) {
            this.loggingEnabled = false;
            this.threadPoolSize = 3;
            this.threadPriority = 3;
            this.lowMemoryMode = false;
            this.tasksProcessingType = DEFAULT_PROCESSING_TYPE;
            this.diskCacheSize = 0L;
            this.diskCache = null;
            this.memoryCache = null;
            this.fileNameGenerator = null;
            this.downloader = null;
            this.defaultDisplayOptions = null;
            this.logHandler = false;
            // Stores the application context rather than the passed one, so the builder does not
            // hold an activity.
            this.context = context.getApplicationContext();
        }
    }
}
