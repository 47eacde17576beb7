package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

import java.util.ArrayList;

public final class DedupAdCallback2 extends AdCallback {
    public final ArrayList reportedCodes = new ArrayList();
    public final AdCallback delegate;

    public DedupAdCallback2(AdCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void result(int code) {
        AdLoader2.lastSplashRequestTime = 0L;
        synchronized (this.reportedCodes) {
            if (!this.reportedCodes.contains(code)) {
                this.reportedCodes.add(code);
                this.delegate.result(code);
            }
        }
    }
}
