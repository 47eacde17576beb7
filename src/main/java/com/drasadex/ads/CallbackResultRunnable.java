/*
 * Delivers one result code to an AdCallback when run. A null callback is skipped, and an exception
 * from the callback is swallowed so it cannot escape run.
 */
package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

public final class CallbackResultRunnable implements Runnable {
    public final AdCallback callback;
    public final int code;

    public CallbackResultRunnable(AdCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            if (callback != null) {
                callback.result(code);
            }
        } catch (Throwable ignored) {
        }
    }
}
