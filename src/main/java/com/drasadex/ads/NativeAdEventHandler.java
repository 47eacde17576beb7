/*
 * Reports the clicks, errors and exposures of one native ad to the parent loader's owner. It also
 * posts the matching result codes (4, 3 and 1) to the parent's callback on the owner's main
 * handler.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

/** Events of the unified native banner that NativeAdLoader shows (twin of NativeAdListener). */
public final class NativeAdEventHandler implements NativeADEventListener {
    public final NativeAdLoader parent;
    public final String adId;

    public NativeAdEventHandler(NativeAdLoader parent, String adId) {
        this.parent = parent;
        this.adId = adId;
    }

    @Override
    public final void onADClicked() {
        // Each click is reported with the ad id and then recorded in the owner's sessionCache
        // under that id.
        this.parent.owner.reportAdEvent(this.parent.activity, this.parent.placementId, this.adId,
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, "");
        AdUtils.postResult(this.parent.callback, 4, this.parent.owner.mainHandler);
        this.parent.owner.sessionCache.record(this.adId);
    }

    @Override
    public final void onADError(AdError error) {
        // Errors are reported without the ad id. The detail joins the error code and message
        // around a decoded separator.
        this.parent.owner.reportAdEvent(this.parent.activity, this.parent.placementId, "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 3,
                error.getErrorCode() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + error.getErrorMsg());
        AdUtils.postResult(this.parent.callback, 3, this.parent.owner.mainHandler);
    }

    @Override
    public final void onADExposed() {
        this.parent.owner.reportAdEvent(this.parent.activity, this.parent.placementId, this.adId,
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, "");
        AdUtils.postResult(this.parent.callback, 1, this.parent.owner.mainHandler);
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public final void onADStatusChanged() {
    }
}
