/*
 * Handles a click on a native ad card's close control. It hides the card and removes it from its
 * parent view group. Then, if the card carries click-action data, it clears every ad held by that
 * data's loader manager and posts result code 2 to the callback on the manager's main handler. Any
 * failure while hiding or detaching is caught and only turned into a stack-trace string.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.gs.mi.AdCallback;
import com.ads.feed.ui.NativeAdCard;

public final class AdCloseClickListener implements View.OnClickListener {
    public final NativeAdCard host;

    public AdCloseClickListener(NativeAdCard host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        NativeAdCard host = this.host;
        try {
            host.setVisibility(View.GONE);
            ViewParent parent = host.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(host);
            }
        } catch (Throwable th) {
            AdUtils.xorToString(new byte[]{}, new byte[]{});
            Log.getStackTraceString(th);
        }
        AdClickAction adClickAction = host.adInfo;
        if (adClickAction != null) {
            AdLoaderManager adHandler = adClickAction.host;
            adHandler.removeAllAds();
            AdCallback adCallback = adClickAction.callback;
            // The code 2 is delivered through the main handler, so the callback runs later on that
            // handler's thread rather than inside this click.
            adHandler.mainHandler.post(new AdResultRunnable(adCallback, 2));
        }
    }
}
