/*
 * Relays full-screen video events to the shared FullScreenVideoListener state. Each event reports
 * a code through that state's manager and passes the same code to its AdCallback: show 1, close 2,
 * bar click 4, complete 5. Flags on the shared state limit the click handling to a single run.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class VideoAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final FullScreenVideoListener state;

    public VideoAdListener(FullScreenVideoListener state) {
        this.state = state;
    }

    @Override
    public final void onAdVideoBarClick() {
        FullScreenVideoListener s = state;
        // rewardFlag guards the whole click path, so repeated bar clicks report and call back
        // once; skipFlag and closeFlag separately guard the delayed splash and the selected-ad
        // report.
        if (s.rewardFlag) return;
        s.rewardFlag = true;
        s.manager.reportEvent(s.activity, s.codeId, s.sourceName,
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, s.adInfo);
        s.callback.result(4);

        AdManager adManager = AdConfigHolder.instance;
        if (!adManager.isAdEnabled()) return;
        if (!s.skipFlag) {
            s.skipFlag = true;
            Activity a = s.activity;
            int ms = adManager.currentState;
            // A splash is scheduled only when currentState exceeds 2000: a value of 1500 schedules
            // nothing, while 3000 is passed through unchanged as the second argument.
            if (ms > 2000) {
                adManager.scheduleDelayedSplash(a, ms);
            }
        }

        if (!s.closeFlag && !TextUtils.isEmpty(s.videoUrl)) {
            s.closeFlag = true;
            adManager.reportSelectedAd(s.activity, s.codeId, AdUtils.xorToString(new byte[]{}, new byte[]{}), s.videoUrl, s.sourceName, AdUtils.xorToString(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public final void onAdClose() {
        AdCallback callback = state.callback;
        if (callback != null) {
            callback.result(2);
        }
    }

    @Override
    public final void onAdShow() {
        FullScreenVideoListener s = state;
        s.manager.reportEvent(s.activity, s.codeId, s.sourceName,
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, state.videoUrl);
        state.callback.result(1);
        // Each show records both the source name and the video URL with the throttle.
        s.manager.throttle.record(s.sourceName);
        s.manager.throttle.record(s.videoUrl);
    }

    @Override
    public final void onVideoComplete() {
        FullScreenVideoListener s = state;
        s.manager.reportEvent(s.activity, s.codeId, s.sourceName,
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 5, "");
        state.callback.result(5);
    }

    @Override
    public final void onSkippedVideo() {
    }
}
