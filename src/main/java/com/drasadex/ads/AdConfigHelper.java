package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The ad layer's network front: config requests run on one background thread, their results come back on the main thread. */
public final class AdConfigHelper {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = AdHelpers.instance;
    public static final String EMPTY = "";
    public static ConfigStore configStore = ConfigStore.instance;

    /** Fetches the config for key (and token) in the background and hands the reply, or "" on failure, to callback. */
    public static void fetchConfigAsync(Context context, String key, String token, StringCallback callback) {
        executor.execute(new AsyncLoadTask(context, key, token, callback));
    }

    /** The same request, made on the caller's thread; it throws when the request fails. */
    public static String fetchConfig(Context context, String key, String token) {
        return AdUtils.requestSignedAd(context, key, token, false);
    }
}
