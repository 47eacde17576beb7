package com.drasadex.ads;

/** Loads CacheStore from its file in the background. */
public final class ReleaseTask implements Runnable {
    public final CacheStore store;

    public ReleaseTask(CacheStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        store.loadFromDisk();
    }
}
