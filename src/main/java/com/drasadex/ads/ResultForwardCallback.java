/*
 * Relays each ad result code to the callback held by a CSJ config response handler, reading that
 * field each time a result arrives.
 */
package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

// Passes each result on to the handler's callback
public final class ResultForwardCallback extends AdCallback {
    public final CsjConfigResponseHandler target;

    public ResultForwardCallback(CsjConfigResponseHandler target) {
        this.target = target;
    }

    @Override
    public final void result(int resultCode) {
        AdCallback cb = this.target.callback;
        // A null callback drops the code silently.
        if (cb != null) {
            cb.result(resultCode);
        }
    }
}
