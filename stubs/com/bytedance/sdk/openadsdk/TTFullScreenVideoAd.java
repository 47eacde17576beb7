// Stand-in for the ByteDance CSJ ad SDK (TTFullScreenVideoAd): showing runs shown, video complete, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Plays nothing; shown, complete and closed fire straight away, with no user action, unlike
     * the SDK's real video.
     */
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener current = listener;
        if (current == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(current::onAdShow);
        handler.post(current::onVideoComplete);
        handler.post(current::onAdClose);
    }
}
