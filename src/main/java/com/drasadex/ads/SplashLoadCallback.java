package com.drasadex.ads;

/** Load callback of a pooled GDT splash ad. */
public interface SplashLoadCallback {
    void onError(int code, String message);

    void onLoaded(String posId, GdtSplashItem listener);
}
