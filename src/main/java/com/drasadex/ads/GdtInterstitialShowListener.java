/*
 * Turns the callbacks of a GDT unified interstitial ad into event reports through
 * owner.owner.reportAdEvent and into result codes posted to owner.callback on the owner's main
 * handler. A missing ad or a failed render reports and posts code 3, exposure reads the ad's JSON
 * to fill token and trackingId and posts 1, a close posts 2, and the first click posts 4. Clicks
 * reuse the token captured at exposure, so a click that comes before onADExposure reports with the
 * empty token set in the constructor.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public final class GdtInterstitialShowListener implements UnifiedInterstitialADListener {

    /**
     * Holds the activity and the result callback, and through its own owner the reporting call,
     * the main handler and both click caches.
     */
    public final InterstitialAdListener owner;
    public final String placementId;
    /**
     * Filled on exposure from the ad's JSON; it starts empty so that reports made before exposure
     * still pass a non-null value.
     */
    public String token;
    public String trackingId;
    /**
     * Clicks counted on this listener instance, used to tell the first click from repeats.
     */
    public int clickCount;
    public JSONObject adResponse;

    public GdtInterstitialShowListener(InterstitialAdListener owner, String placementId) {
        this.owner = owner;
        this.placementId = placementId;
        this.token = "";
        this.trackingId = "";
        this.clickCount = 0;
    }

    @Override
    public final void onADReceive() {
        // No-op.
    }

    @Override
    public final void onVideoCached() {
        // No-op.
    }

    @Override
    public final void onNoAD(AdError adError) {
        // The error detail is the SDK's code joined to its message by a separator taken from
        // AdUtils.xorToString.
        owner.owner.reportAdEvent(
                owner.activity, placementId, "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}),
                3,
                adError.getErrorCode() + AdUtils.xorToString(new byte[]{}, new byte[]{})
                        + adError.getErrorMsg()
        );
        AdUtils.postResult(owner.callback, 3, owner.owner.mainHandler);
    }

    @Override
    public final void onADOpened() {
        // No-op.
    }

    @Override
    public final void onADExposure() {
        // The token and trackingId set here are what later click reports and cache records use.
        adResponse = AdUtils.extractInterstitialJson(owner.owner.interstitialAd);
        token = AdUtils.getNestedOrStringField(adResponse);
        trackingId = AdUtils.getNestedAdField(adResponse);
        owner.owner.reportAdEvent(
                owner.activity, placementId, token,
                AdUtils.xorToString(new byte[]{}, new byte[]{}),
                1,
                ""
        );
        AdUtils.postResult(owner.callback, 1, owner.owner.mainHandler);
    }

    @Override
    public final void onADClicked() {
        // Only the first click is reported as a regular click; later ones use a separate event type.
        if (clickCount == 0) {
            owner.owner.reportAdEvent(
                    owner.activity, placementId, token,
                    AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    4,
                    AdUtils.optStringSafe(adResponse)
            );
            // Only the first click posts a result, so the callback sees code 4 at most once per
            // listener instance.
            AdUtils.postResult(owner.callback, 4, owner.owner.mainHandler);
        } else {
            owner.owner.reportAdEvent(
                    owner.activity, placementId, token,
                    AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    13,
                    ""
            );
        }
        // Example: on the first click clickCount is 0, so event 4 is reported; on the second it is
        // 1, so event 13 is reported instead.
        clickCount++;
        // Every click, first or not, is recorded in both caches, keyed by token and by trackingId;
        // both keys are empty if exposure never fired.
        owner.owner.sessionCache.record(token);
        owner.owner.timedCache.record(trackingId);
    }

    @Override
    public final void onADLeftApplication() {
        // No-op.
    }

    @Override
    public final void onADClosed() {
        AdUtils.postResult(owner.callback, 2, owner.owner.mainHandler);
    }

    @Override
    public final void onRenderSuccess() {
        // No-op.
    }

    @Override
    public final void onRenderFail() {
        // The same report and result code 3 as onNoAD, but with an empty detail because the SDK
        // gives no error object here.
        owner.owner.reportAdEvent(
                owner.activity, placementId, "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}),
                3,
                ""
        );
        AdUtils.postResult(owner.callback, 3, owner.owner.mainHandler);
    }
}
