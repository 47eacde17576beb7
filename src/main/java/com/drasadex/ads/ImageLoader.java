package com.drasadex.ads;

import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The image loader core that ImageLoaderManager sets up: its configuration and engine (UIL's ImageLoader). */
public final class ImageLoader {
    private static volatile ImageLoader instance;

    public ImageLoaderConfig configuration;
    public ImageLoaderEngine engine;
    public final ImageLoadingListener defaultListener = new SimpleImageLoadingListener();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /** Where a load posts its result: none when loading synchronously, else the options' or this thread's handler. */
    public static Handler getHandler(DisplayOptions options) {
        if (options.syncLoading) {
            return null;
        }
        Handler handler = options.handler;
        if (handler == null && Looper.myLooper() == Looper.getMainLooper()) {
            handler = new Handler();
        }
        return handler;
    }
}
