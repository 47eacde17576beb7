/*
 * Finishes the fetch started by loadCachedContent. It passes the reply to the caller's callback,
 * or the fallbackStore copy when the reply is empty, and then queues the raw reply for
 * JsonConfigTask on the reporter's networkExecutor.
 */
package com.drasadex.ads;

import android.content.Context;
import android.text.TextUtils;

public final class CachedAdCallback implements StringCallback {
    public final Context context;
    public final String cacheKey;
    public final AdReporter manager;
    public final StringCallback callback;

    public CachedAdCallback(AdReporter manager, StringCallback callback, String cacheKey, Context context) {
        this.manager = manager;
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.context = context;
    }

    @Override
    public final void onResult(String result) {
        String value = result;
        // An empty reply falls back to the copy kept under the same foreground or background cache
        // key.
        if (TextUtils.isEmpty(value)) {
            value = this.manager.fallbackStore.getValue(this.cacheKey);
        }

        // The caller is answered before the store task is queued.
        this.callback.onResult(value);
        // only a fresh reply is stored: the fallback copy must not be re-stored as new
        this.manager.networkExecutor.execute(new JsonConfigTask(this, result));
    }
}
