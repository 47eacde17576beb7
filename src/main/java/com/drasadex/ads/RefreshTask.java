package com.drasadex.ads;

/** The start's config fetch failed: its handler gets an empty reply, on the main thread, so the start goes on. */
public final class RefreshTask implements Runnable {
    public final BackgroundTask task;

    public RefreshTask(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onResult("");
    }
}
