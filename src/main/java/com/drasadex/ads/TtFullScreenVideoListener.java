/*
 * Reports the events of a FullScreenVideoLoader's video to the loader's holder and passes codes 1
 * (show), 4 (click), 2 (close) and 5 (completion) to its callback. A show also records the ad's
 * price and id in the holder's throttle. The first click can also schedule a delayed splash
 * through AdConfigHolder's manager and report the selected ad.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

// Interaction listener of the full-screen video (slot 5): the twin of VideoAdListener
public final class TtFullScreenVideoListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenVideoLoader state;

    public TtFullScreenVideoListener(FullScreenVideoLoader state) {
        this.state = state;
    }

    @Override
    public final void onAdShow() {
        FullScreenVideoLoader loader = state;
        // Event 1 is reported with the ad id as its detail.
        loader.holder.reportEvent(loader.activity, loader.codeId, loader.adPrice, AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, loader.adId);
        loader.callback.result(1);
        // Both the price and the id are recorded on every show.
        loader.holder.throttle.record(loader.adPrice);
        loader.holder.throttle.record(loader.adId);
    }

    @Override
    public final void onAdVideoBarClick() {
        FullScreenVideoLoader loader = state;
        // loaded acts as the click-once guard: repeat clicks return before reporting.
        if (loader.loaded) return;
        loader.loaded = true;
        loader.holder.reportEvent(loader.activity, loader.codeId, loader.adPrice, AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, loader.adType);
        loader.callback.result(4);
        AdManager adManager = AdConfigHolder.instance;
        if (!adManager.isAdEnabled()) return;
        // shown is set even when currentState is 2000 or less, so no splash is scheduled on later
        // checks.
        if (!loader.shown) {
            loader.shown = true;
            int ms = adManager.currentState;
            if (ms > 2000) {
                adManager.scheduleDelayedSplash(loader.activity, ms);
            }
        }
        // The selected-ad report goes out at most once and needs a non-empty adId.
        if (!loader.closed && !TextUtils.isEmpty(loader.adId)) {
            loader.closed = true;
            adManager.reportSelectedAd(loader.activity, loader.codeId, AdUtils.xorToString(new byte[]{}, new byte[]{}), loader.adId, loader.adPrice, AdUtils.xorToString(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public final void onAdClose() {
        // Of these callbacks, only onAdClose checks the callback for null.
        if (state.callback != null) {
            state.callback.result(2);
        }
    }

    @Override
    public final void onVideoComplete() {
        FullScreenVideoLoader loader = state;
        loader.holder.reportEvent(loader.activity, loader.codeId, loader.adPrice, AdUtils.xorToString(new byte[]{}, new byte[]{}), 5, "");
        loader.callback.result(5);
    }

    @Override
    public final void onSkippedVideo() {
    }
}
