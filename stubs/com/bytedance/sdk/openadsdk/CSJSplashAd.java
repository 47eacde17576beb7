// Stand-in for the ByteDance CSJ ad SDK (CSJSplashAd): an orange splash view; once listened to it is shown, then closed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final View view;

    public CSJSplashAd(Context context) {
        this.view = new View(context);
        view.setBackgroundColor(0xFFFF9800);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onSplashAdShow(this);
            handler.post(() -> listener.onSplashAdClose(this, 1));
        });
    }
}
