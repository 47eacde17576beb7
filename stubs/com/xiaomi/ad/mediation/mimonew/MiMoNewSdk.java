// Stand-in for the Xiaomi mediation SDK: MiMoNewSdk, the SDK start; init reports success on the main thread.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.sdk.aa;

public class MiMoNewSdk {

    /** What init reports back. */
    public interface InitListener {
        void onSuccess();

        void onFailed(int code);
    }

    public static boolean personalizedAdEnabled = true;

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            InitListener listener) {
        if (listener != null) {
            aa.post(listener::onSuccess);
        }
    }
}
