/*
 * Configures a shared ImageLoader once and displays URL images into ImageViews through it. The
 * constructor fills an ImageLoaderConfig.Builder with fixed choices and lets the null-field checks
 * after them supply the remaining defaults. It installs the result into the ImageLoader singleton
 * only if that has no configuration yet, then stores the loader in imageLoader. getInstance must
 * run before displayImage, which does nothing while imageLoader is null. displayImage derives a
 * target size from the view and builds a url_WxH memory-cache key. It then shows a cached bitmap,
 * runs a post-processing task on it, or queues a load task.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class ImageLoaderManager {
    /**
     * Written only at the end of the constructor; until then it is null, and displayImage returns
     * without doing anything.
     */
    public static ImageLoader imageLoader;

    /**
     * Created lazily by getInstance; only the Context of the first call is used.
     */
    public static ImageLoaderManager instance;

    /**
     * Explicit settings must come before the defaulting steps that read them. The executors read
     * threadPoolSize, threadPriority and tasksProcessingType, and the disk cache reads
     * fileNameGenerator and diskCacheSize, so a setting moved below its reader is ignored.
     */
    public ImageLoaderManager(final Context context) {

        // 图片缓存
        ImageLoaderConfig.Builder builder = new ImageLoaderConfig.Builder(context);

        // 线程池大小
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            Logger.log(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Four worker threads per executor; the warning check above only logs, at level 5, when an
        // executor was already supplied, and never stops this assignment.
        builder.threadPoolSize = 4;

        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            Logger.log(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // NORM_PRIORITY is 5, so the worker threads run at priority 3, below normal.
        builder.threadPriority = Thread.NORM_PRIORITY - 2;
        // Causes the memory cache to be wrapped in FuzzyKeyMemoryCache further down.
        builder.lowMemoryMode = true;

        // 内存缓存
        builder.memoryCache = new WeakMemoryCache();

        // 磁盘缓存大小
        if (builder.diskCache != null) {
            Logger.log(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // 50 × 1024 × 1024 = 52,428,800 bytes; being positive, it selects the LruDiskCache path
        // below.
        builder.diskCacheSize = 50 * 1024 * 1024;

        // 缓存名生成校验
        HashCodeFileNameGenerator nameGenerator = new HashCodeFileNameGenerator();
        if (builder.diskCache != null) {
            Logger.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        // Set here, so the fallback generator assignment inside the disk-cache block does not run.
        builder.fileNameGenerator = nameGenerator;

        // 异步加载模式 LIFO
        QueueProcessingType processingType = QueueProcessingType.LIFO;
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            Logger.log(5, null,
                    "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Read when the two executors are created below.
        builder.tasksProcessingType = processingType;

        // 缓存策略
        DisplayOptions.Builder displayBuilder = new DisplayOptions.Builder();

        // 硬盘中缓存生效
        displayBuilder.cacheOnDisk = true;

        // 图片角度
        displayBuilder.considerExifParams = true;

        // 根据设定像素模式解码
        Bitmap.Config bitMapConfig = Bitmap.Config.RGB_565;
        if (bitMapConfig == null) {
            throw new IllegalArgumentException("bitmapConfig can't be null");
        }
        // RGB_565 stores two bytes per pixel and no alpha, half of ARGB_8888, which cuts decoded
        // bitmap memory.
        displayBuilder.decodingOptions.inPreferredConfig = bitMapConfig;
        DisplayOptions options = displayBuilder.build();
        // These options become configuration.defaultDisplayOptions, which displayImage uses for
        // every request.
        builder.defaultDisplayOptions = options;

        // 连接超时duration
        int connectionTimeOut = 5 * 1000;
        // 读取超时duration
        int readTimeOut = 30 * 1000;

        // Timeouts are in milliseconds: 5 s to connect and 30 s to read. Setting the downloader
        // here skips the default downloader below.
        builder.downloader = new BaseImageDownloader(context, connectionTimeOut, readTimeOut);
        // Passed to BitmapDecoder when the decoder is created below.
        builder.loggingEnabled = true;

        if (builder.taskExecutor == null) {
            // No executor has been supplied at this point, so one is built from the pool size,
            // priority and LIFO order set above. A supplied executor would only be marked custom.
            builder.taskExecutor = AdUtils.createExecutor(builder.threadPoolSize, builder.threadPriority,
                    builder.tasksProcessingType);
        } else {
            builder.customExecutor = true;
        }
        if (builder.taskExecutorForCachedImages == null) {
            // A second executor is built from the same three settings; it is a separate instance
            // from the first.
            builder.taskExecutorForCachedImages = AdUtils.createExecutor(builder.threadPoolSize,
                    builder.threadPriority, builder.tasksProcessingType);
        } else {
            builder.customExecutorForCachedImages = true;
        }

        if (builder.diskCache == null) {
            if (builder.fileNameGenerator == null) {
                builder.fileNameGenerator = new HashCodeFileNameGenerator();
            }
            Context builderContext = builder.context;
            FileNameGenerator generator = builder.fileNameGenerator;
            long cacheSize = builder.diskCacheSize;
            // The reserve directory comes from getCacheDirectory with false. If its uil-images
            // subfolder is missing and mkdir fails, the parent directory is used instead.
            File cacheDir = AdUtils.getCacheDirectory(builderContext, false);
            File reserveDir = new File(cacheDir, "uil-images");
            if (!reserveDir.exists() && !reserveDir.mkdir()) {
                reserveDir = cacheDir;
            }
            DiskCache diskCache = null;
            if (cacheSize > 0L) {
                // The primary directory uses getCacheDirectory with true, again falling back to
                // the parent when uil-images cannot be created.
                File individualDir = AdUtils.getCacheDirectory(builderContext, true);
                File imagesDir = new File(individualDir, "uil-images");
                File targetDir = !imagesDir.exists() && !imagesDir.mkdir() ? individualDir : imagesDir;
                try {
                    // Bounded at 52,428,800 bytes, with 0 passed as the file-count limit and
                    // reserveDir handed over as the second directory.
                    diskCache = new LruDiskCache(targetDir, reserveDir, generator, cacheSize, 0);
                } catch (IOException e) {
                    // A failed construction is only logged; diskCache stays null and the unlimited
                    // cache below takes over.
                    Logger.error(e);
                }
            }
            // 无大小限制或创建失败时使用不限大小的磁盘缓存
            if (diskCache == null) {
                // This fallback stores files directly in the primary cache directory, not its
                // uil-images subfolder, while still using reserveDir.
                File individualDir = AdUtils.getCacheDirectory(builderContext, true);
                diskCache = new UnlimitedDiskCache(individualDir, reserveDir, generator);
            }
            builder.diskCache = diskCache;
        }

        if (builder.memoryCache == null) {
            // Only reached when no memory cache was set, which this constructor prevents by
            // setting one earlier.
            Context builderContext = builder.context;
            ActivityManager activityManager = (ActivityManager) builderContext.getSystemService("activity");
            int memoryClass = activityManager.getMemoryClass();
            // 0x100000: 应用声明了 largeHeap
            boolean largeHeap = (builderContext.getApplicationInfo().flags & 0x100000) != 0;
            // Example: a memory class of 256 gives 256 × 1048576 / 8 = 33,554,432 bytes, one
            // eighth of the heap class.
            int memoryCacheSize = (largeHeap ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
            builder.memoryCache = new LruMemoryCache(memoryCacheSize);
        }
        if (builder.lowMemoryMode) {
            // The fuzzy comparator lets keys for one URL at different sizes (url_WxH, built in
            // displayImage) match, so caching a new size of a URL replaces the older entry.
            builder.memoryCache = new FuzzyKeyMemoryCache(builder.memoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
        }
        if (builder.downloader == null) {
            Context builderContext = builder.context;
            // Not reached from this constructor, which already set a downloader with explicit
            // timeouts.
            builder.downloader = new BaseImageDownloader(builderContext);
        }
        if (builder.decoder == null) {
            boolean loggingEnabled = builder.loggingEnabled;
            // With loggingEnabled set to true above, the decoder is created with logging on.
            builder.decoder = new BitmapDecoder(loggingEnabled);
        }
        if (builder.defaultDisplayOptions == null) {
            builder.defaultDisplayOptions = new DisplayOptions.Builder().build();
        }
        // Built from the builder's final state, after every default has been filled.
        ImageLoaderConfig configuration = new ImageLoaderConfig(builder);

        // 实例化
        ImageLoader loader = ImageLoader.getInstance();
        // Locking on the singleton keeps two concurrent constructors from both creating an engine.
        // The first configuration wins, and any later one is only logged, not applied.
        synchronized (loader) {
            if (loader.configuration == null) {
                Logger.debug("Initialize ImageLoader with configuration");
                loader.engine = new ImageLoaderEngine(configuration);
                loader.configuration = configuration;
            } else {
                Logger.log(5, null,
                        "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
            }
        }
        // Stored even when this configuration was rejected; displayImage then works with the
        // loader's earlier configuration.
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Every call uses the loader's default listener and default display options. It throws
     * IllegalStateException if the loader has no configuration, and NullPointerException if there
     * is no default listener.
     */
    public static void displayImage(ImageView imageView, String url) {
        ImageLoader loader = imageLoader;
        if (loader != null) {
            ImageViewTarget imageAware = new ImageViewTarget(imageView);
            ImageLoaderConfig configuration = loader.configuration;
            if (configuration == null) {
                throw new IllegalStateException("ImageLoader must be init with configuration before using");
            }
            ImageLoadingListener listener = loader.defaultListener;
            DisplayOptions options = configuration.defaultDisplayOptions;
            // TextUtils.isEmpty is true for null and for a zero-length URL; both show the
            // empty-URI image and start no load.
            if (TextUtils.isEmpty(url)) {
                // Forgets any cache key an earlier call recorded for this view, looked up by the
                // view id.
                loader.engine.cacheKeys.remove(Integer.valueOf(imageAware.getId()));
                imageAware.getWrappedView();
                Objects.requireNonNull(listener);
                Drawable emptyDrawable = options.imageForEmptyUri;
                // A nonzero resource id wins over imageForEmptyUri; with neither, the view is
                // cleared.
                if (emptyDrawable != null || options.imageResForEmptyUri != 0) {
                    Resources resources = loader.configuration.resources;
                    int emptyRes = options.imageResForEmptyUri;
                    imageAware.setImageDrawable(emptyRes != 0 ? resources.getDrawable(emptyRes) : emptyDrawable);
                } else {
                    imageAware.setImageDrawable(null);
                }
                imageAware.getWrappedView();
            } else {
                // Screen dimensions are the last fallback for the target size.
                DisplayMetrics displayMetrics = loader.configuration.resources.getDisplayMetrics();
                int widthPixels = displayMetrics.widthPixels;
                int heightPixels = displayMetrics.heightPixels;
                OrientedSize maxImageSize = ImageSizeUtils.maxImageSize;

                // 目标宽度：实际宽度、布局宽度、最大宽度，依次尝试
                View widthView = imageAware.viewRef.get();
                int width;
                if (widthView != null) {
                    ViewGroup.LayoutParams layoutParams = widthView.getLayoutParams();
                    // The measured width counts only when actual-size checking is on and the
                    // layout width is not WRAP_CONTENT; an unmeasured view reports 0.
                    if (imageAware.checkActualViewSize && layoutParams != null
                            && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        width = widthView.getWidth();
                    } else {
                        width = 0;
                    }
                    // MATCH_PARENT and WRAP_CONTENT are negative, so like 0 they fall through to
                    // the maximum-width field.
                    if (width <= 0 && layoutParams != null) {
                        width = layoutParams.width;
                    }
                } else {
                    width = 0;
                }
                if (width <= 0) {
                    ImageView wrappedView = (ImageView) imageAware.viewRef.get();
                    if (wrappedView != null) {
                        // Falls back to the mMaxWidth value returned by getIntField for the
                        // wrapped view.
                        width = ImageViewTarget.getIntField(wrappedView, "mMaxWidth");
                    }
                }
                // Example: on a 1080x1920 screen, a view measured at 300 px wide gives 300; if
                // every step yields 0 or less, 1080 stays.
                if (width > 0) {
                    widthPixels = width;
                }

                // 目标高度：实际高度、布局高度、最大高度，依次尝试
                View heightView = imageAware.viewRef.get();
                int height;
                if (heightView != null) {
                    ViewGroup.LayoutParams layoutParams = heightView.getLayoutParams();
                    if (imageAware.checkActualViewSize && layoutParams != null
                            && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // Same rule as for width: the measured height counts only when checking is
                        // on and the height is not WRAP_CONTENT.
                        height = heightView.getHeight();
                    } else {
                        height = 0;
                    }
                    if (height <= 0 && layoutParams != null) {
                        height = layoutParams.height;
                    }
                } else {
                    height = 0;
                }
                if (height <= 0) {
                    ImageView wrappedView = (ImageView) imageAware.viewRef.get();
                    if (wrappedView != null) {
                        height = ImageViewTarget.getIntField(wrappedView, "mMaxHeight");
                    }
                }
                // Example: a WRAP_CONTENT view with no positive max height on a 1920-pixel-tall
                // screen gets 1920.
                int targetHeight = height > 0 ? height : heightPixels;
                OrientedSize targetSize = new OrientedSize(widthPixels, targetHeight);
                // Example: URL a.png with target 300x1920 gives the key a.png_300x1920, so the key
                // depends on both the URL and the target size.
                String memoryCacheKey = new StringBuilder(url).append("_").append(targetSize.width).append("x")
                        .append(targetSize.height).toString();
                // Records the key this view now expects, replacing any earlier one for the same
                // view id.
                loader.engine.cacheKeys.put(imageAware.getId(), memoryCacheKey);
                imageAware.getWrappedView();
                Objects.requireNonNull(listener);
                Bitmap bitmap = loader.configuration.memoryCache.get(memoryCacheKey);
                // A recycled bitmap counts as a miss and is loaded again.
                if (bitmap != null && !bitmap.isRecycled()) {
                    Logger.debug("Load image from memory cache [%s]", memoryCacheKey);
                    if (options.postProcessor != null) {
                        ImageLoaderEngine lockEngine = loader.engine;
                        // One lock per URL is kept in uriLocks and created on first use, so all
                        // loading infos for the same URL share it.
                        ReentrantLock lock = lockEngine.uriLocks.get(url);
                        if (lock == null) {
                            lock = new ReentrantLock();
                            lockEngine.uriLocks.put(url, lock);
                        }
                        ImageLoadingInfo loadingInfo = new ImageLoadingInfo(url, imageAware, targetSize, memoryCacheKey,
                                options, listener, null, lock);
                        ImageLoaderEngine taskEngine = loader.engine;
                        Handler handler = ImageLoader.getHandler(options);
                        ProcessAndDisplayImageTask task = new ProcessAndDisplayImageTask(taskEngine, bitmap, loadingInfo,
                                handler);
                        // With syncLoading the task runs on the calling thread. Otherwise the
                        // engine's executors are set up if needed and the task goes to
                        // cachedImageExecutor.
                        if (options.syncLoading) {
                            task.run();
                        } else {
                            ImageLoaderEngine executorEngine = loader.engine;
                            executorEngine.initExecutorsIfNeeded();
                            executorEngine.cachedImageExecutor.execute(task);
                        }
                    } else {
                        ImageViewDisplayer displayer = options.displayer;
                        LoadedFrom from = LoadedFrom.MEMORY_CACHE;
                        // Without a post-processor, the cached bitmap is shown at once on the
                        // calling thread.
                        displayer.display(bitmap, imageAware);
                        imageAware.getWrappedView();
                    }
                } else {
                    Drawable loadingDrawable = options.imageOnLoading;
                    // The loading placeholder uses the resource id first, then imageOnLoading.
                    // With neither, the view is cleared only if resetViewBeforeLoading is set;
                    // otherwise its current image stays.
                    if (loadingDrawable != null || options.imageResOnLoading != 0) {
                        Resources resources = loader.configuration.resources;
                        int loadingRes = options.imageResOnLoading;
                        imageAware.setImageDrawable(loadingRes != 0 ? resources.getDrawable(loadingRes) : loadingDrawable);
                    } else if (options.resetViewBeforeLoading) {
                        imageAware.setImageDrawable(null);
                    }
                    ImageLoaderEngine lockEngine = loader.engine;
                    ReentrantLock lock = lockEngine.uriLocks.get(url);
                    if (lock == null) {
                        lock = new ReentrantLock();
                        lockEngine.uriLocks.put(url, lock);
                    }
                    ImageLoadingInfo loadingInfo = new ImageLoadingInfo(url, imageAware, targetSize, memoryCacheKey,
                            options, listener, null, lock);
                    ImageLoaderEngine taskEngine = loader.engine;
                    Handler handler = ImageLoader.getHandler(options);
                    // A cache miss always goes through LoadAndDisplayImageTask. When loading
                    // asynchronously, the task is wrapped in CacheAwareLoadRunnable and handed to
                    // taskDistributor.
                    LoadAndDisplayImageTask task = new LoadAndDisplayImageTask(taskEngine, loadingInfo, handler);
                    if (options.syncLoading) {
                        task.run();
                    } else {
                        ImageLoaderEngine executorEngine = loader.engine;
                        executorEngine.taskDistributor.execute(new CacheAwareLoadRunnable(executorEngine, task));
                    }
                }
            }
        }
    }


    public static ImageLoaderManager getInstance(Context context) {
        // Double-checked locking on the class: the outer check skips locking once the manager
        // exists, and the inner check stops two threads from building two managers.
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager(context);
                }
            }
        }
        return instance;
    }


}
