package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

// Passes each result to the task's callback and adds the reward (6) after a click or a completed video
public final class ForwardingAdCallback extends AdCallback {
    public final AdLoadTask target;

    public ForwardingAdCallback(AdLoadTask target) {
        this.target = target;
    }

    @Override
    public final void result(int resultCode) {
        AdCallback cb = this.target.callback;
        if (cb != null) {
            cb.result(resultCode);
            if (4 == resultCode || 5 == resultCode) {
                this.target.callback.result(6);
            }
        }
    }
}
