package com.drasadex.ads;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.File;

public class CacheAwareLoadRunnable implements Runnable {
    public final ExecutorHolder host;
    public final LoadAndDisplayImageTask bean;

    public CacheAwareLoadRunnable(ExecutorHolder loader, LoadAndDisplayImageTask task) {
        this.host = loader;
        this.bean = task;
    }

    @Override
    public void run() {
        boolean cached = false;

        // Retrieve file for this URI
        File file = this.host.loader.urlFileMap.get(this.bean.uri);

        // Check cached
        if (file != null) {
            if (file.exists()) {
                cached = true;
            }
        }

        this.host.refreshExecutors();

        // Execute through proper executor
        if (cached) {
            this.host.secondaryExecutor.execute(this.bean);
        } else {
            this.host.mainExecutor.execute(this.bean);
        }
    }
}
