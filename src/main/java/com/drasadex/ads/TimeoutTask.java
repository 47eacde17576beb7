package com.drasadex.ads;

// Timeout of the splash cache collector: stops waiting and dispatches what the cache holds
public final class TimeoutTask implements Runnable {
    public final SplashLoader loader;

    public TimeoutTask(SplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.ready = true;
        loader.dispatch();
    }
}
