package com.drasadex.ads;

/** Load callback of a pooled GDT interstitial (also written AdLoadCallback2). */
public interface AdListener {
    void onError(int code, String message);

    void onAdLoaded(String posId, GdtInterstitialItem item);
}
