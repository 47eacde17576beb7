package com.drasadex.ads;

import com.qq.e.comm.util.AdError;

/** What a shown GDT splash ad tells its owner (GdtSplashItem forwards these). */
public interface SplashAdCallback {
    void onADPresent();

    void onADDismissed();

    void onADClicked();

    void onNoAD(AdError error);
}
