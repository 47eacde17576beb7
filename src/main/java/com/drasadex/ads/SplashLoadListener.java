package com.drasadex.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;

/** The result of the start splash (ConfigParseCallback): reported to the manager, then passed to the caller if any. */
public final class SplashLoadListener extends AdCallback {
    public final AdManager manager;
    public final Activity activity;
    public final AdCallback callback;

    public SplashLoadListener(AdManager manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void result(int code) {
        if (code == 3) {
            manager.splashVisible = false;
        }
        if (callback != null) {
            callback.result(code);
        }
    }
}
