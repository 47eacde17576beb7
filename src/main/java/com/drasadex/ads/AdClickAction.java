/*
 * Reports the outcome of one ad to the shared AdConfigHolder manager and forwards it as a numeric
 * code to the caller's AdCallback through the host's main handler. A click sends code 4 and then
 * clears all ads held by the host; a failure sends code 3 and leaves loaded ads alone.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;

public final class AdClickAction implements OnAdClickListener {

    public final AdLoaderManager host;
    public final Activity activity;
    public final String slotId;
    public final String placement;
    public final String extra;
    public final AdCallback callback;

    public AdClickAction(AdLoaderManager host, Activity activity, String slotId, String placement, String extra, AdCallback callback) {
        this.host = host;
        this.activity = activity;
        this.slotId = slotId;
        this.placement = placement;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void onAdClick() {
        AdConfigHolder.instance.reportAdEvent(
                activity, "", slotId, placement,
                AdUtils.xorToString(new byte[]{}, new byte[]{}),
                extra, 4, "");
        // The callback is only posted here, so it runs later on the handler's thread, usually
        // after removeAllAds below has already run.
        host.mainHandler.post(new AdResultRunnable(callback, 4));
        host.removeAllAds();
    }

    public final void onAdFailed() {
        AdConfigHolder.instance.reportAdEvent(
                activity, "", slotId, placement,
                AdUtils.xorToString(new byte[]{}, new byte[]{}),
                extra, 3, "");
        host.mainHandler.post(new AdResultRunnable(callback, 3));
    }
}
