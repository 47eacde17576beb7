/*
 * Flushes an AdReporter's queued reports with the given context. It holds the lock on the
 * pending-report collection throughout, so the flush does not interleave with other code locking
 * that collection. Any failure is swallowed so the thread running it is unaffected.
 */
package com.drasadex.ads;

import android.content.Context;

public final class ContextLoadRunnable implements Runnable {
    public final AdReporter loader;
    public final Context context;

    public ContextLoadRunnable(AdReporter loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            synchronized (loader.pendingReports) {
                AdReporter.flushPendingReports(loader, context);
            }
        } catch (Throwable th) {
        }
    }
}
