/*
 * Forwards each result code to the target's callback, read at the time of the call; nothing
 * happens while that callback is null.
 */
package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

public final class CsjRewardResultCallback extends AdCallback {
    public final CsjConfigResponseHandler target;

    public CsjRewardResultCallback(CsjConfigResponseHandler target) {
        this.target = target;
    }

    @Override
    public final void result(int resultCode) {
        int codeCopy = resultCode;

        AdCallback cb = this.target.callback;
        if (cb != null) {

            cb.result(codeCopy);

            // Codes 4 and 5 are followed by a second call with 6, so a 4 reaches the receiver as 4
            // then 6.
            if (4 == codeCopy || 5 == codeCopy) {
                this.target.callback.result(6);
            }
        }
    }
}
