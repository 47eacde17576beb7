package com.drasadex.ads;

import android.content.Context;

public final class CsjFlushTask implements Runnable {

    public final AdManager2 initializer;
    public final Context context;

    public CsjFlushTask(AdManager2 initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            synchronized (initializer.pendingReports) {
                AdManager2.flushPendingReports(initializer, context);
            }
        } catch (Throwable ignored) {}
    }
}
