package com.drasadex.ads;

/** Loads DiskCache2's file in the background. */
public final class DiskLoadTask implements Runnable {
    public final DiskCache2 store;

    public DiskLoadTask(DiskCache2 store) {
        this.store = store;
    }

    @Override
    public final void run() {
        store.loadFromDisk();
    }
}
