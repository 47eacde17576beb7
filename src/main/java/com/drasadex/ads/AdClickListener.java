/*
 * Holds one ad slot's context so that a click and a failure each report an event through
 * AdConfigHolder and deliver a result code to the caller's AdCallback through the owner's
 * mainHandler. A click reports and posts 4, then has the owner remove its current ad. notifyFailed
 * reports and posts 3 and removes nothing.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;

public final class AdClickListener implements OnAdClickListener {
    public final AdLoaderManager owner;
    public final Activity activity;
    public final String slotId, adUnit, placement;
    public final AdCallback callback;

    public AdClickListener(AdLoaderManager owner, Activity activity, String slotId, String adUnit,
                    String placement, AdCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.slotId = slotId;
        this.adUnit = adUnit;
        this.placement = placement;
        this.callback = callback;
    }

    @Override
    public final void onAdClick() {
        AdConfigHolder.instance.reportAdEvent(activity, "", slotId, adUnit,
                AdUtils.xorToString(new byte[]{}, new byte[]{}), placement, 4, "");
        
        // Posting, rather than calling the callback here, makes the callback run on the thread
        // behind the owner's mainHandler as a later message, not inside this listener call.
        this.owner.mainHandler.post(new AdResultRunnable(callback, 4));
        this.owner.removeCurrentAd();
    }

    public final void notifyFailed() {
        AdConfigHolder.instance.reportAdEvent(activity, "", slotId, adUnit,
                AdUtils.xorToString(new byte[]{}, new byte[]{}), placement, 3, "");
        this.owner.mainHandler.post(new AdResultRunnable(callback, 3));
    }
}
