/*
 * Receives the outcome of loading a pooled GDT rewarded video for one slot. On success, it
 * attaches a RewardVideoCallback for the returned position id, records the ad on the reporter, and
 * shows the ad on the activity. On error, it reports the code and message, then posts result 3 to
 * the caller's callback through the reporter's main handler.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;

/**
 * The GDT rewarded-video session (its callers wrote it AdSession, the Xiaomi listener's name): shows the pooled
 * reward video with RewardVideoCallback, or reports the failure.
 */
public final class RewardVideoSession implements GdtRewardLoadCallback {
    public final Activity activity;
    public final AdCallback callback;
    public final AdReporter reporter;
    public final String slotId;

    public RewardVideoSession(Activity activity, AdCallback callback, AdReporter reporter, String slotId) {
        this.activity = activity;
        this.callback = callback;
        this.reporter = reporter;
        this.slotId = slotId;
    }

    @Override
    public final void onError(int code, String message) {
        this.reporter.reportAdEvent(this.activity, this.slotId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3,
                code + AdUtils.xorToString(new byte[]{}, new byte[]{}) + message);
        AdUtils.postResult(this.callback, 3, this.reporter.mainHandler);
    }

    @Override
    public final void onLoaded(String posId, RewardVideoListenerAdapter adapter) {
        // The listener is set on the adapter before the ad is shown.
        adapter.listener = new RewardVideoCallback(this, posId);
        this.reporter.rewardVideoAd = adapter.rewardVideoAd;
        // A null ad is still stored on the reporter, but nothing is shown and no result is posted.
        if (adapter.rewardVideoAd != null) {
            adapter.rewardVideoAd.showAD(this.activity);
        }
    }
}
