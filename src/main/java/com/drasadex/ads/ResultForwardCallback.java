package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

// Passes each result on to the handler's callback
public final class ResultForwardCallback extends AdCallback {
    public final JsonResponseHandler2 target;

    public ResultForwardCallback(JsonResponseHandler2 target) {
        this.target = target;
    }

    @Override
    public final void result(int resultCode) {
        AdCallback cb = this.target.callback;
        if (cb != null) {
            cb.result(resultCode);
        }
    }
}
