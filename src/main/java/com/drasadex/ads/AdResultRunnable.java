/*
 * Holds a callback and a result code so that running it passes the code to the callback.
 */
package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

/**
 * Delivers a result code to an ad callback.
 */
public final class AdResultRunnable implements Runnable {

    public final AdCallback callback;
    public final int resultCode;

    public AdResultRunnable(AdCallback callback, int code) {
        this.callback = callback;
        this.resultCode = code;
    }

    @Override
    public void run() {
        // A null callback is skipped and any throwable from result() is swallowed, so run() never
        // throws.
        try {
            if (callback != null) {
                callback.result(resultCode);
            }
        } catch (Throwable ignored) {
        }
    }
}
