/*
 * Requests config for a context and key through AdUtils.requestConfig. Any Throwable is swallowed,
 * so whoever runs this task never sees a failure.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;

public final class InitTask implements Runnable {
    public final Context context;
    public final String key;

    public InitTask(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public final void run() {
        // Up to two attempts; only the first one passes true.
        for (int attempt = 0; attempt <= 1; attempt++) {
            try {
                AdUtils.requestConfig(context, key, attempt == 0);
                // Returning on the first success means the second attempt happens only after the
                // first one throws.
                return;
            } catch (Throwable e) {
            }
        }
    }
}
