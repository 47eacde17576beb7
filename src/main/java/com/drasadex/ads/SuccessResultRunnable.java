package com.drasadex.ads;

/** Hands the start's fetched config to its handler, on the main thread. */
public final class SuccessResultRunnable implements Runnable {
    public final BackgroundTask task;
    public final String config;

    public SuccessResultRunnable(BackgroundTask task, String config) {
        this.task = task;
        this.config = config;
    }

    @Override
    public void run() {
        task.callback.onResult(config);
    }
}
