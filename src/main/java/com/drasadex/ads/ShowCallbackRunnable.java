/*
 * When run, forwards a show event to the listener wrapped by the given SplashListenerProxy.
 */
package com.drasadex.ads;

public final class ShowCallbackRunnable implements Runnable {

    public final SplashListenerProxy owner;

    public ShowCallbackRunnable(SplashListenerProxy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onAdShow();
    }
}
