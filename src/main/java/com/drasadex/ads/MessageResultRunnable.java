/*
 * Delivers a result code to an AdCallback, first storing a non-empty message as its external error
 * code. A null callback is skipped and anything the callback throws is swallowed, so a posted run
 * cannot crash the thread that runs it.
 */
package com.drasadex.ads;

import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

public final class MessageResultRunnable implements Runnable {
    public final AdCallback callback;
    public final String message;
    public final int code;

    public MessageResultRunnable(AdCallback callback, String message, int code) {
        this.callback = callback;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void run() {
        try {
            if (callback != null) {
                // A null or empty message leaves any earlier mExternalErrorCode as it was.
                if (!TextUtils.isEmpty(message)) {
                    callback.mExternalErrorCode = message;
                }
                callback.result(code);
            }
        } catch (Throwable ignore) {}
    }
}
