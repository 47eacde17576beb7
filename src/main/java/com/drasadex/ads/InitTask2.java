package com.drasadex.ads;

import android.content.Context;

public final class InitTask2 implements Runnable {

    public final AdLoader initializer;
    public final Context context;

    public InitTask2(AdLoader initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            synchronized (initializer.lock) {
                AdLoader.flushPendingReports(initializer, context);
            }
        } catch (Throwable ignored) {}
    }
}
