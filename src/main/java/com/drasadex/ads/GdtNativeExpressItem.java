/*
 * Receives a GDT native express ad's events and forwards them: load results go to loadCallback,
 * which gets this item along with its posId, while display events go to adCallback when one is
 * set. Either target may be null, and every forward checks first, so events that arrive before a
 * handler is attached are dropped. The fields are public and set from outside; adList is the only
 * one assigned here.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class GdtNativeExpressItem implements NativeExpressAD.NativeExpressADListener {

    public GdtExpressShowHandler adCallback;
    public NativeExpressAD nativeAd;
    public ResponseCollector loadCallback;
    public String posId;
    /**
     * The ads from the latest onADLoaded, kept as a raw List.
     */
    public List adList;

    @Override
    public final void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public final void onADClicked(NativeExpressADView adView) {
        // Read into a local once, so the null check and the call use the same handler.
        GdtExpressShowHandler callback = this.adCallback;
        if (callback != null) {
            callback.onADClicked(adView);
        }
    }

    @Override
    public final void onADClosed(NativeExpressADView adView) {
        GdtExpressShowHandler callback = this.adCallback;
        if (callback != null) {
            NativeExpressAdListener feedCallback = callback.adContext;
            // Closing is handled here rather than in the handler: result 2 is posted to the feed
            // callback on the host's main handler, and then the host is asked to close its
            // interstitial.
            AdUtils.postResult(feedCallback.callback, 2, feedCallback.host.mainHandler);
            callback.adContext.host.closeInterstitial();
        }
    }

    @Override
    public final void onADExposure(NativeExpressADView adView) {
        GdtExpressShowHandler callback = this.adCallback;
        if (callback != null) {
            callback.onADExposure(adView);
        }
    }

    @Override
    public final void onADLoaded(List listOfAds) {
        this.adList = listOfAds;
        ResponseCollector callback = this.loadCallback;
        if (callback != null) {
            String id = this.posId;
            // The collector receives this item itself, so it can read adList and nativeAd from it.
            callback.onLoaded(id, this);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        GdtExpressShowHandler callback = this.adCallback;
        if (callback != null) {
            // A failure reaches both the show handler and the load collector, each only if
            // present.
            callback.onNoAD(adError);
        }

        ResponseCollector collector = this.loadCallback;
        if (collector != null) {
            collector.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public final void onRenderFail(NativeExpressADView adView) {
        GdtExpressShowHandler callback = this.adCallback;
        if (callback != null) {
            callback.onRenderFail(adView);
        }
    }

    @Override
    public final void onRenderSuccess(NativeExpressADView adView) {
        GdtExpressShowHandler callback = this.adCallback;
        if (callback != null) {
            callback.onRenderSuccess(adView);
        }
    }
}
