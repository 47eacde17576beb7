/*
 * Relays template ad events to a TemplateAdHandler and its AdManager, using handler flags so
 * one-time work runs once. On show, it notifies code 1, records the show time and may adjust
 * banner visibility. On click, it notifies code 4; the first click also reports the time since
 * show, may schedule a delayed splash and reports a selected ad. Dismiss notifies code 2, releases
 * the view and stamps splashLoadTime, and errors post code 3. The click report reads requestTime,
 * which is set on show, so show is expected to come first.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public final class TemplateAdListener implements MMTemplateAd.TemplateAdInteractionListener {
    public final TemplateAdHandler owner;
    public final String slotId;
    public final boolean isRewardEnabled;
    public final boolean isPreloaded;

    public TemplateAdListener(TemplateAdHandler owner, String slotId, boolean rewardEnabled, boolean preloaded) {
        this.owner = owner;
        this.slotId = slotId;
        this.isRewardEnabled = rewardEnabled;
        this.isPreloaded = preloaded;
    }

    @Override
    public final void onAdClicked() {
        this.owner.adManager.notifyCallbackFailure(this.owner.callback, 4);
        // templateLoaded serves as the click-handled flag here, so the report and follow-ups below
        // run only on the first click.
        if (!this.owner.templateLoaded) {
            this.owner.templateLoaded = true;
            AdManager adManager = this.owner.adManager;
            Activity activity = this.owner.activity;
            String positionId = this.owner.positionId;
            String adId = this.owner.adId;
            String name = this.owner.adSource;
            String tag = AdUtils.xorToString(new byte[]{}, new byte[]{});
            String id = this.owner.slotId;
            int eventType = 4;
            StringBuilder stringBuilder = new StringBuilder();
            // Milliseconds since onAdShow set requestTime. For example, a show at 10000 and a
            // click at 12500 gives 2500.
            stringBuilder.append(SystemClock.elapsedRealtime() - this.owner.requestTime);
            stringBuilder.append(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            // An extra piece is appended only when adFilled is true, followed by the ad source.
            stringBuilder.append(this.owner.adFilled ? AdUtils.xorToString(new byte[]{}, new byte[]{}) : "");
            stringBuilder.append(this.owner.adSource);
            adManager.reportAdEvent(activity, positionId, adId, name, tag, id, eventType, stringBuilder.toString());
            if (!this.owner.disposed && this.owner.adManager.isAdEnabled()) {
                AdManager manager = this.owner.adManager;
                int intCurrentState = manager.currentState;
                // Same 2000 threshold as the feed listener: a state of 2500 schedules a splash
                // with 2500, while 2000 schedules nothing. disposed is set only when scheduling
                // happens.
                if (intCurrentState > 2000) {
                    this.owner.disposed = true;
                    manager.scheduleDelayedSplash(this.owner.activity, intCurrentState);
                }
            }
            // Skipped once adShown is true; requestSent limits it to a single call.
            if (!this.owner.requestSent && !this.owner.adShown && this.owner.adManager.isAdEnabled()) {
                this.owner.requestSent = true;
                this.owner.adManager.reportSelectedAd(this.owner.activity, this.owner.positionId, AdUtils.xorToString(new byte[]{}, new byte[]{}), this.owner.adSource, this.owner.adId, this.owner.slotId);
            }
        }
        // On click, the view is released only when the manager reports no update; otherwise it
        // stays attached.
        if (!this.owner.adManager.hasUpdate) {
            this.owner.releaseView(false);
        }
    }

    @Override
    public final void onAdDismissed() {
        this.owner.adManager.notifyCallbackFailure(this.owner.callback, 2);
        this.owner.releaseView(false);
        this.owner.adManager.splashLoadTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdShow() {
        if (!this.owner.impressionReported) {
            this.owner.impressionReported = true;
            // Only the first show sets requestTime, which the click report uses for its elapsed
            // figure.
            this.owner.requestTime = SystemClock.elapsedRealtime();
            this.owner.adManager.notifyCallbackFailure(this.owner.callback, 1);
            this.owner.adManager.reportAdEvent(this.owner.activity, this.owner.positionId, this.owner.adId, this.owner.adSource, AdUtils.xorToString(new byte[]{}, new byte[]{}), this.owner.slotId, 1, this.slotId);
            // Banner visibility changes only when ads are enabled, reward or preload is on, and
            // both rule 7 checks (device note, then session key) return false.
            if (this.owner.adManager.isAdEnabled() && (this.isRewardEnabled || this.isPreloaded)) {
                AdManager adManager = this.owner.adManager;
                if (!adManager.checkFrequencyRule(7, adManager.deviceNote, false)) {
                    adManager = this.owner.adManager;
                    if (!adManager.checkFrequencyRule(7, adManager.sessionKey, false)) {
                        AdHelper.setBannerVisibility(this.owner.templateView, this.isRewardEnabled, this.isPreloaded);
                    }
                }
            }
        }
        // Runs on every onAdShow call, including repeats that the guard above skipped.
        this.owner.callback.result(12);
    }

    @Override
    public final void onError(MMAdError adError) {
        // A null error gives an empty code string, and formatAdError gets an empty default for the
        // same case.
        String errorCode = adError != null ? adError.externalErrorCode : "";
        AdUtils.postResultWithMessage(this.owner.callback, errorCode, 3, this.owner.adManager.mainHandler);
        this.owner.adManager.reportAdEvent(this.owner.activity, this.owner.positionId, this.owner.adId, this.owner.adSource, AdUtils.xorToString(new byte[]{}, new byte[]{}), this.owner.slotId, 3, AdUtils.formatAdError(adError, ""));
    }
}
