/*
 * Holds the image loader's executors and its per-view state. cacheKeys maps a view id to the cache
 * key that view is waiting for, and tasks compare against it to tell whether their result is still
 * wanted; uriLocks gives one lock per URI so that the same image is not loaded twice at once.
 * initExecutorsIfNeeded replaces executors that have been shut down.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/** The image loader's executors, the cache key shown in each view, and one lock per URI (UIL's engine). */
public final class ImageLoaderEngine {
    public final ImageLoaderConfig configuration;
    public Executor taskExecutor;
    public Executor cachedImageExecutor;
    public final Executor taskDistributor;
    /**
     * Synchronized because load threads read it while callers update it.
     */
    public final Map<Integer, String> cacheKeys = Collections.synchronizedMap(new HashMap<Integer, String>());
    /**
     * Weak keys let a URI's lock be dropped once nothing else holds the key string.
     */
    public final Map<String, ReentrantLock> uriLocks = new WeakHashMap<>();

    public ImageLoaderEngine(ImageLoaderConfig configuration) {
        this.configuration = configuration;
        this.taskExecutor = configuration.taskExecutor;
        this.cachedImageExecutor = configuration.taskExecutorForCachedImages;
        // Distributor threads run at normal priority under the "uil-pool-d-" name prefix; runTask
        // uses this pool when there is no handler.
        this.taskDistributor = Executors.newCachedThreadPool(new NamedThreadFactory(Thread.NORM_PRIORITY, "uil-pool-d-"));
    }

    public void initExecutorsIfNeeded() {
        // The casts assume the configured executors are ExecutorService instances; a plain
        // Executor would throw ClassCastException here.
        if (((ExecutorService) taskExecutor).isShutdown()) {
            // The replacement is built from the configuration's pool size, thread priority and
            // processing type.
            taskExecutor = AdUtils.createExecutor(configuration.threadPoolSize, configuration.threadPriority,
                    configuration.tasksProcessingType);
        }
        if (((ExecutorService) cachedImageExecutor).isShutdown()) {
            cachedImageExecutor = AdUtils.createExecutor(configuration.threadPoolSize, configuration.threadPriority,
                    configuration.tasksProcessingType);
        }
    }
}
