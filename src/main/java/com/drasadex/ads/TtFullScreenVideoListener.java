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
        FullScreenVideoLoader s = state;
        s.holder.reportEvent(s.activity, s.codeId, s.adPrice, AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, s.adId);
        s.callback.result(1);
        s.holder.throttle.record(s.adPrice);
        s.holder.throttle.record(s.adId);
    }

    @Override
    public final void onAdVideoBarClick() {
        FullScreenVideoLoader s = state;
        if (s.loaded) return;
        s.loaded = true;
        s.holder.reportEvent(s.activity, s.codeId, s.adPrice, AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, s.adType);
        s.callback.result(4);
        AdManager adManager = AdConfigHolder.instance;
        if (!adManager.isAdEnabled()) return;
        if (!s.shown) {
            s.shown = true;
            int ms = adManager.currentState;
            if (ms > 2000) {
                adManager.scheduleDelayedSplash(s.activity, ms);
            }
        }
        if (!s.closed && !TextUtils.isEmpty(s.adId)) {
            s.closed = true;
            adManager.reportSelectedAd(s.activity, s.codeId, AdUtils.xorToString(new byte[]{}, new byte[]{}), s.adId, s.adPrice, AdUtils.xorToString(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public final void onAdClose() {
        if (state.callback != null) {
            state.callback.result(2);
        }
    }

    @Override
    public final void onVideoComplete() {
        FullScreenVideoLoader s = state;
        s.holder.reportEvent(s.activity, s.codeId, s.adPrice, AdUtils.xorToString(new byte[]{}, new byte[]{}), 5, "");
        s.callback.result(5);
    }

    @Override
    public final void onSkippedVideo() {
    }
}
