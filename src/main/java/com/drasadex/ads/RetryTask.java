package com.drasadex.ads;

// Timeout of the banner cache collector: stops waiting and delivers what the cache holds
public final class RetryTask implements Runnable {
    public final AdLoader2 loader;

    public RetryTask(AdLoader2 loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.waitForAll = true;
        loader.loadedCount++;
        loader.deliverNextAd();
    }
}
