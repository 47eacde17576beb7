/*
 * Forwards reward-video listener events to the session's callback as numeric result codes, posted
 * through the reporter's main handler. It also reports exposure, click and error events through
 * reporter.reportAdEvent. The codes are 1 for exposure, 2 for close, 3 for error, 4 for click, 5
 * for video complete and 6 for reward. lastExtra carries a value read at exposure into the later
 * click report and the session cache, so a click before any exposure uses the empty string.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.json.JSONObject;

public final class RewardVideoCallback implements RewardVideoADListener {

    public final RewardVideoSession adSlot;
    public final String adUnitId;
    public String lastExtra;

    public RewardVideoCallback(final RewardVideoSession session, final String adUnitId) {
        this.adSlot = session;
        this.adUnitId = adUnitId;
        this.lastExtra = "";
    }

    @Override
    public final void onADClose() {
        AdUtils.postResult(adSlot.callback, 2, adSlot.reporter.mainHandler);
    }

    @Override
    public final void onADLoad() {
        // Reward video loaded; no extra UI handled here
    }

    @Override
    public final void onADShow() {
    }

    @Override
    public final void onError(final AdError error) {
        final RewardVideoSession session = adSlot;
        // The error's code and message are joined into one detail string for the report, and the
        // error result is posted afterwards.
        session.reporter.reportAdEvent(session.activity, adUnitId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}),
                3, error.getErrorCode() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + error.getErrorMsg());
        AdUtils.postResult(session.callback, 3, session.reporter.mainHandler);
    }

    @Override
    public final void onADExpose() {
        String scene = "";
        final RewardVideoAD rv = this.adSlot.reporter.rewardVideoAd;
        try {
            final JSONObject json = AdUtils.getRewardAdJson(rv);
            if (json != null) {
                // A second key is tried when the first is missing or empty, and any failure
                // reading the JSON leaves the value empty rather than stopping the report.
                scene = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(scene)) {
                    scene = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                }
            }
        } catch (final Throwable ignore) {
            scene = "";
        }
        lastExtra = scene;
        adSlot.reporter.reportAdEvent(adSlot.activity, adUnitId, lastExtra, AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, "");
        AdUtils.postResult(adSlot.callback, 1, adSlot.reporter.mainHandler);
    }

    @Override
    public final void onReward(final Map info) {
        AdUtils.postResult(adSlot.callback, 6, adSlot.reporter.mainHandler);
    }

    @Override
    public final void onADClick() {
        String clickInfo = "";
        final RewardVideoAD rv = this.adSlot.reporter.rewardVideoAd;
        try {
            final JSONObject json = AdUtils.getRewardAdJson(rv);
            if (json != null) {
                clickInfo = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            }
        } catch (final Throwable ignore) {
            clickInfo = "";
        }
        adSlot.reporter.reportAdEvent(adSlot.activity, adUnitId, lastExtra, AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, clickInfo);
        AdUtils.postResult(adSlot.callback, 4, adSlot.reporter.mainHandler);
        // Recorded after the click result is posted, using the value saved at exposure.
        adSlot.reporter.sessionCache.record(lastExtra);
    }

    @Override
    public final void onVideoCached() {
        // Cached; no extra action needed
    }

    @Override
    public final void onVideoComplete() {
        AdUtils.postResult(adSlot.callback, 5, adSlot.reporter.mainHandler);
    }
}
