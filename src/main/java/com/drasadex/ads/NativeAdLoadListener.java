/*
 * Holds the result of one native ad request and passes it to loadCallback. The callback receives
 * this listener itself together with posId, so it can read ads from it.
 */
package com.drasadex.ads;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/** A pooled GDT unified native load (also written AdItem): the loaded ads, handed to its load callback. */
public final class NativeAdLoadListener implements NativeADUnifiedListener {
    public String posId;
    public NativeUnifiedAD nativeAd;
    public AdLoadListener loadCallback;
    public List<NativeUnifiedADData> ads;

    @Override
    public final void onADLoaded(List<NativeUnifiedADData> list) {
        // ads is stored before the callback runs, even when no callback is set, so a later reader
        // still finds the list.
        this.ads = list;
        if (this.loadCallback != null) {
            this.loadCallback.onResult(this.posId, this);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        // Without a callback, a failed load is dropped silently.
        if (this.loadCallback != null) {
            this.loadCallback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
