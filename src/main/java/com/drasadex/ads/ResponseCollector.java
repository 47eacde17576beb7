package com.drasadex.ads;

/** Load callback of a pooled GDT native express ad (also written LoadCallback). */
public interface ResponseCollector {
    void onError(int code, String message);

    void onLoaded(String posId, GdtNativeExpressItem listener);
}
