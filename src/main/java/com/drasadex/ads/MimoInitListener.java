package com.drasadex.ads;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

/** The end of the Xiaomi mediation SDK's start (ConfigParseCallback): it records whether the SDK is ready. */
public final class MimoInitListener implements MiMoNewSdk.InitListener {
    public static boolean initialized;

    @Override
    public final void onSuccess() {
        initialized = true;
    }

    @Override
    public final void onFailed(int code) {
        initialized = false;
    }
}
