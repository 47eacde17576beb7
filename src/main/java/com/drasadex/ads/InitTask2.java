package com.drasadex.ads;

import android.content.Context;

public final class InitTask2 implements Runnable {

    public final AdManager2 initializer;
    public final Context context;

    public InitTask2(AdManager2 initializer, Context context) {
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
