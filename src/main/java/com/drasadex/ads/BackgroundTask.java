/*
 * A runnable that fetches a config string with the given key and secret on whatever thread runs
 * it. It then posts to the main handler either a success runnable carrying that string or a
 * refresh task.
 */
package com.drasadex.ads;

import android.app.Activity;
import android.content.Context;

public final class BackgroundTask implements Runnable {
    public final Context context;
    public final String appKey;
    public final String appSecret;
    public final TokenResultHandler callback;

    public BackgroundTask(Activity activity, String appKey, String appSecret,  TokenResultHandler callback) {
        this.context = activity;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            String config = AdConfigHelper.fetchConfig(context, appKey, appSecret);
            AdConfigHelper.mainHandler.post(new SuccessResultRunnable(this, config));
        } catch (Throwable t) {
            AdConfigHelper.mainHandler.post(new RefreshTask(this));
        }
    }
}
