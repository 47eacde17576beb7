// Stand-in for the Tencent GDT ad SDK (UnifiedInterstitialAD): a load reports received and rendered; showing runs opened, exposed, closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnifiedInterstitialAD {
    /** Set by tests only: loads report no ad. */
    public static boolean noAd;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (listener != null && noAd) {
                listener.onNoAD(new com.qq.e.comm.util.AdError(5004, ""));
            } else if (listener != null) {
                listener.onADReceive();
                listener.onRenderSuccess();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * Closes on its own right after exposure, unlike GDT's, which waits for the user.
     */
    public void show() {
        handler.post(() -> {
            if (listener != null) {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onADClosed();
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    /**
     * Empty here; GDT's close dismisses the shown interstitial.
     */
    public void close() {
    }

    public void destroy() {
        listener = null;
    }
}
