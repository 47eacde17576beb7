/*
 * Removes a splash ad view from its parent when run, using the shared AdReporter instance; the
 * getClass call throws if that instance is null.
 */
package com.drasadex.ads;

import com.ads.feed.ui.SplashAdView;

public final class AdLoadRunnable implements Runnable {
    public final SplashAdView target;

    public AdLoadRunnable(SplashAdView target) {
        this.target = target;
    }

    @Override
    public final void run() {
        AdReporter reporter = AdReporter.getInstance();
        SplashAdView target = this.target;
        reporter.getClass();
        AdReporter.removeFromParent(target);
    }
}
