/*
 * Forwards GDT native ad events for one position and ad to AdReporter and to the callback of the
 * owning FeedAdRenderListener. An exposure reports event type 1, an error type 3 and a click type
 * 4, and each report is followed by posting the same code to the callback through the reporter's
 * mainHandler. Clicks also record the ad id in the reporter's sessionCache, and status changes are
 * ignored.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public final class NativeAdListener implements NativeADEventListener {
    public final String posId;
    public final FeedAdRenderListener parent;
    public final String adId;

    public NativeAdListener(FeedAdRenderListener parent, String posId, String adId) {
        this.parent = parent;
        this.posId = posId;
        this.adId = adId;
    }

    @Override
    public final void onADClicked() {
        AdReporter reporter = this.parent.owner;
        Activity activity = this.parent.activity;
        String posId = this.posId;
        String adId = this.adId;
        String action = AdUtils.xorToString(new byte[]{}, new byte[]{});
        String defaultValue = AdReporter.emptyDefault;
        // Type 4 is reported even while the reporter is disabled, and it also stamps
        // AdManager.loadTime.
        reporter.reportAdEvent(activity, posId, adId, action, 4, "");
        AdUtils.postResult(this.parent.callback, 4, this.parent.owner.mainHandler);
        this.parent.owner.sessionCache.record(this.adId);
    }

    @Override
    public final void onADError(AdError error) {
        AdReporter reporter = this.parent.owner;
        Activity activity = this.parent.activity;
        String posId = this.posId;
        String action = AdUtils.xorToString(new byte[]{}, new byte[]{});
        StringBuilder builder = new StringBuilder();
        builder.append(error.getErrorCode());
        // The error detail joins the code and the message with a separator, and it reaches a
        // directly sent event only when the reporter's reportDetail is set.
        builder.append(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        builder.append(error.getErrorMsg());
        String message = builder.toString();
        String defaultValue = AdReporter.emptyDefault;
        // Errors are reported with an empty ad id.
        reporter.reportAdEvent(activity, posId, "", action, 3, message);
        AdUtils.postResult(this.parent.callback, 3, this.parent.owner.mainHandler);
    }

    @Override
    public final void onADExposed() {
        AdReporter reporter = this.parent.owner;
        Activity activity = this.parent.activity;
        String posId = this.posId;
        String adId = this.adId;
        String action = AdUtils.xorToString(new byte[]{}, new byte[]{});
        String defaultValue = AdReporter.emptyDefault;
        // Type 1 is reported even while the reporter is disabled.
        reporter.reportAdEvent(activity, posId, adId, action, 1, "");
        AdUtils.postResult(this.parent.callback, 1, this.parent.owner.mainHandler);
    }

    @Override
    public final void onADStatusChanged() {
    }
}
