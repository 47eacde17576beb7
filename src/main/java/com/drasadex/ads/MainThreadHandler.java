package com.drasadex.ads;

import android.os.Handler;
import android.os.Looper;

// A Handler on the main looper
public final class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
