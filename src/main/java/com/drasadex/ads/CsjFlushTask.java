/*
 * Runs CsjAdManager.flushPendingReports while holding the pendingReports lock, so other code that
 * locks that list waits until the flush ends; any Throwable is dropped.
 */
package com.drasadex.ads;

import android.content.Context;

public final class CsjFlushTask implements Runnable {

    public final CsjAdManager initializer;
    public final Context context;

    public CsjFlushTask(CsjAdManager initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            synchronized (initializer.pendingReports) {
                CsjAdManager.flushPendingReports(initializer, context);
            }
        } catch (Throwable ignored) {}
    }
}
