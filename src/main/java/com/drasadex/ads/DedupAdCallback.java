/*
 * Wraps a callback so that each distinct result code reaches the delegate at most once, whatever
 * the number of calls.
 */
package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

import java.util.ArrayList;

public final class DedupAdCallback extends AdCallback {
    public final ArrayList reportedCodes = new ArrayList();
    public final AdCallback delegate;

    public DedupAdCallback(AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void result(int code) {
        // Reset on every call, including repeated codes that are not forwarded.
        BannerExpressAdLoader.lastSplashRequestTime = 0L;
        synchronized (this.reportedCodes) {
            // Holding the list lock across the check and the add stops two threads from both
            // forwarding the same code; calls with 1, 1, 4 forward 1 then 4.
            if (!this.reportedCodes.contains(code)) {
                this.reportedCodes.add(code);
                this.delegate.result(code);
            }
        }
    }
}
