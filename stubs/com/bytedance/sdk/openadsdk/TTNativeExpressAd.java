// Stand-in for the ByteDance CSJ ad SDK (TTNativeExpressAd): render makes a view of its colour (green template, blue
// banner), reports it rendered, then shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public final class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private ExpressAdInteractionListener listener;

    public TTNativeExpressAd(Context context, int color) {
        this.view = new View(context);
        view.setBackgroundColor(color);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The dislike dialog's callback, as set by the app (the dialog calls it on the user's choice). */
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                handler.post(() -> {
                    if (listener != null) {
                        listener.onAdShow(view, 0);
                    }
                });
            }
        });
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
    }
}
