package com.drasadex.ads;

import com.android.gs.mi.AdCallback;

/** The callback AdConfigResponseHandler gives its reward session (twin of CsjRewardResultCallback): adds 6 after 4 or 5. */
public final class StatsAdCallback extends AdCallback {
    public final AdConfigResponseHandler target;

    public StatsAdCallback(AdConfigResponseHandler target) {
        this.target = target;
    }

    @Override
    public final void result(int resultCode) {
        AdCallback cb = this.target.callback;
        if (cb != null) {
            cb.result(resultCode);
            if (4 == resultCode || 5 == resultCode) {
                cb.result(6);
            }
        }
    }
}
