/*
 * On a click of the view it is attached to, removes the owner's current ad and posts code 2 to the
 * callback on the owner's main handler.
 */
package com.drasadex.ads;

import android.view.View;

import com.android.gs.mi.AdCallback;
import com.ads.feed.ui.NativeAdView;

public final class NativeAdViewCloseListener implements View.OnClickListener {
    public final NativeAdView host;
    public NativeAdViewCloseListener(NativeAdView host) { this.host = host; }

    @Override
    public void onClick(View v) {
        NativeAdView view = host;
        AdClickListener listener = view.adInfo;
        // Without an AdClickListener on the view, the click does nothing.
        if (listener != null) {
            listener.owner.removeCurrentAd();
            AdCallback callback = listener.callback;
            listener.owner.mainHandler.post(new AdResultRunnable(callback, 2));
        }
    }
}
