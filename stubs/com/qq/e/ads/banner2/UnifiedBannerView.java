// Stand-in for the Tencent GDT ad SDK (UnifiedBannerView): a load fills the banner with a blue view, reports it received, then exposed.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Ignored here; the GDT SDK sets the banner's auto-refresh interval.
     */
    public void setRefresh(int seconds) {
    }

    /**
     * Never calls onNoAD here, unlike the real SDK.
     */
    public void loadAD() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            removeAllViews();
            View view = new View(getContext());
            view.setBackgroundColor(0xFF2196F3);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            handler.post(() -> {
                if (listener != null) {
                    listener.onADExposure();
                }
            });
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
