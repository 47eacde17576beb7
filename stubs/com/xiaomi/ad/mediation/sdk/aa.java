// Stand-in for the Xiaomi mediation SDK: aa, the base of every loaded ad (weight, DSP name, slot config, expiry).
package com.xiaomi.ad.mediation.sdk;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public abstract class aa {
    private final AdInternalConfig config;

    protected aa(String slotId) {
        this.config = new AdInternalConfig(slotId);
    }

    public String getWeight() {
        return "0";
    }

    public String getDspName() {
        return "";
    }

    public AdInternalConfig getConfig() {
        return config;
    }

    public boolean isExpired() {
        return false;
    }

    /** Runs an SDK callback on the main thread, as the SDK does. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
