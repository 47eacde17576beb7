/*
 * Takes a bitmap and passes it through the load options' post-processor. It then builds a display
 * task for the result and runs it with LoadAndDisplayImageTask.runTask, which gets the sync flag,
 * handler and engine to decide how the task runs.
 */
package com.drasadex.ads;

import android.graphics.Bitmap;
import android.os.Handler;

/** Runs the post-processor on a bitmap from the memory cache, then displays it. */
public final class ProcessAndDisplayImageTask implements Runnable {
    public final ImageLoaderEngine engine;
    public final Bitmap bitmap;
    public final ImageLoadingInfo info;
    public final Handler handler;

    public ProcessAndDisplayImageTask(ImageLoaderEngine engine, Bitmap bitmap, ImageLoadingInfo info, Handler handler) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The processed bitmap, not the original one, is what gets displayed.
        Bitmap processed = info.options.postProcessor.process(bitmap);
        LoadAndDisplayImageTask.runTask(LoadAndDisplayImageTask.displayTask(processed, info, engine),
                info.options.syncLoading, handler, engine);
    }
}
