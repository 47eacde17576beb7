// Stand-in for the Xiaomi mediation SDK: MMAdSplash, the splash ad (an orange view filling the container), shown on load:
// shown, then dismissed, on the main thread.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.sdk.aa;

public class MMAdSplash {

    public interface SplashAdInteractionListener extends AdLoadAndShowInteractionListener {
        void onAdSkip();
    }

    public MMAdSplash(Context context, String slotId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        aa.post(() -> {
            if (config != null && config.container != null) {
                View view = new View(config.container.getContext());
                view.setBackgroundColor(0xFFFF9800);
                config.container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            listener.onAdShow();
        });
        aa.post(listener::onAdDismissed);
    }
}
