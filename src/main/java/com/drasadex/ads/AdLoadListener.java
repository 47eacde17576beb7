/*
 * Callback that reports a load either as an error code and message or as a result.
 */
package com.drasadex.ads;

public interface AdLoadListener {
    void onError(int code, String message);

    void onResult(String id, NativeAdLoadListener listener);
}
