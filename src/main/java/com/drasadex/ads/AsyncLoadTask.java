/*
 * Fetches one signed config reply off the main thread. It makes up to two AdUtils.requestSignedAd
 * calls and posts the first reply to the callback on AdConfigHelper's main handler; if both calls
 * throw, it posts an EmptyResponseTask instead.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;

/** One config request: two attempts (the second through the fallback URL), then the reply or "" on the main thread. */
public final class AsyncLoadTask implements Runnable {
    public final Context context;
    public final String key;
    public final String token;
    public final StringCallback callback;

    public AsyncLoadTask(Context context, String key, String token, StringCallback callback) {
        this.context = context;
        this.key = key;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Attempt 0 passes false and attempt 1 passes true; only a throw moves on to the next
        // attempt.
        for (int attempt = 0; attempt <= 1; attempt++) {
            try {
                String reply = AdUtils.requestSignedAd(context, key, token, attempt == 1);
                AdConfigHelper.mainHandler.post(new ResponseDispatcher(callback, reply));
                return;
            } catch (Throwable ignored) {
            }
        }
        AdConfigHelper.mainHandler.post(new EmptyResponseTask(this));
    }
}
