/*
 * Carries a string so that running it passes that string to the callback's onResult.
 */
package com.drasadex.ads;

/**
 * Delivers a string result to callback.
 */
public final class StringDeliveryRunnable implements Runnable {

    public final StringCallback handler;
    public final String message;

    public StringDeliveryRunnable(StringCallback handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        // There is no null check or catch here, so a null handler or a throwing onResult
        // propagates out of run().
        handler.onResult(message);
    }
}
