/*
 * Picks the executor for an image load-and-display task: if the disk cache holds an existing file
 * for the task's URI, it goes to the cached-image executor, otherwise to the general task
 * executor.
 */
package com.drasadex.ads;

import java.io.File;

public class CacheAwareLoadRunnable implements Runnable {
    public final ImageLoaderEngine host;
    public final LoadAndDisplayImageTask bean;

    public CacheAwareLoadRunnable(ImageLoaderEngine loader, LoadAndDisplayImageTask task) {
        this.host = loader;
        this.bean = task;
    }

    @Override
    public void run() {
        boolean cached = false;

        // Retrieve file for this URI
        File file = this.host.configuration.diskCache.get(this.bean.uri);

        // Check cached
        if (file != null) {
            // A null cache entry and a file that no longer exists on disk both count as not
            // cached.
            if (file.exists()) {
                cached = true;
            }
        }

        // Called after the cache check and before either executor field is used.
        this.host.initExecutorsIfNeeded();

        // Execute through proper executor
        if (cached) {
            this.host.cachedImageExecutor.execute(this.bean);
        } else {
            this.host.taskExecutor.execute(this.bean);
        }
    }
}
