/*
 * Wraps a splash ad listener and moves each callback onto the manager's main handler. Each method
 * wraps itself, plus the error for onError, in a runnable and posts it; that runnable later calls
 * the wrapped listener, as ShowCallbackRunnable does for onAdShow. The manager is read from
 * AdConfigHolder.instance on every event, so that holder must be set before any splash event
 * arrives.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * Posts each splash ad event to the manager's handler.
 */
public final class SplashListenerProxy implements MMAdSplash.SplashAdInteractionListener {

    /**
     * Receives events only when the posted runnables run; the proxy's own methods never call it
     * directly.
     */
    public final MMAdSplash.SplashAdInteractionListener listener;

    public SplashListenerProxy(MMAdSplash.SplashAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        AdManager manager = AdConfigHolder.instance;
        AdClickRunnable clickRunnable = new AdClickRunnable(this);
        manager.mainHandler.post(clickRunnable);
    }

    @Override
    public void onAdDismissed() {
        AdManager manager = AdConfigHolder.instance;
        DismissRunnable dismissRunnable = new DismissRunnable(this);
        manager.mainHandler.post(dismissRunnable);
    }

    @Override
    public void onAdShow() {
        AdManager manager = AdConfigHolder.instance;
        ShowCallbackRunnable showRunnable = new ShowCallbackRunnable(this);
        manager.mainHandler.post(showRunnable);
    }

    @Override
    public void onAdSkip() {
        AdManager manager = AdConfigHolder.instance;
        SplashSkipRunnable skipRunnable = new SplashSkipRunnable(this);
        manager.mainHandler.post(skipRunnable);
    }

    @Override
    public void onError(MMAdError error) {
        AdManager manager = AdConfigHolder.instance;
        AdErrorNotifier notifier = new AdErrorNotifier(this, error);
        // The error object goes to the runnable as is and is read only when the handler runs it.
        manager.mainHandler.post(notifier);
    }
}
