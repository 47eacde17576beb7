/*
 * Relays feed ad interaction events to the owning load listener, whose fields hold the activity,
 * ids, callback and one-shot flags. Each event passes a code to the callback through the manager
 * (1 shown, 2 closed, 3 error, 4 clicked) and reports an event of the same code. Click and show
 * check the owner's flags, so their one-time work runs once per owner.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public final class FeedAdListener implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdLoadListener owner;
    public final String title;
    public final int position;

    public FeedAdListener(FeedAdLoadListener owner, String title, int position) {
        this.owner = owner;
        this.title = title;
        this.position = position;
    }

    @Override
    public final void onAdClicked(MMFeedAd adData) {
        // The callback is notified on every click, before the one-time guard below.
        this.owner.owner.notifyCallbackFailure(this.owner.callback, 4);
        // Because of reported, the click report, splash scheduling, selected-ad report and counter
        // bump happen once per owner, however many clicks arrive.
        if (!this.owner.reported) {
            this.owner.reported = true;
            this.owner.owner.reportAdEvent(this.owner.activity, this.owner.positionId, this.owner.title, this.owner.adId, this.owner.slotId, this.owner.slotName, 4, this.owner.adId);
            if (!this.owner.splashScheduled && this.owner.owner.isAdEnabled()) {
                int intCurrentState = this.owner.owner.currentState;
                // Only states above 2000 schedule a delayed splash, and the state itself is passed
                // on. For example, 1500 schedules nothing, while 3000 schedules with 3000.
                if (intCurrentState > 2000) {
                    this.owner.splashScheduled = true;
                    this.owner.owner.scheduleDelayedSplash(this.owner.activity, intCurrentState);
                }
            }
            // Skipped when the owner has appInstalled set; selectedReported limits it to one call.
            if (!this.owner.selectedReported && !this.owner.appInstalled && this.owner.owner.isAdEnabled()) {
                this.owner.selectedReported = true;
                this.owner.owner.reportSelectedAd(this.owner.activity, this.owner.positionId, this.owner.slotId, this.owner.adId, this.owner.title, this.owner.slotName);
            }
            // Bumps counter 9 in the shared holder for this activity.
            SharedHolder.instance.incrementCount(this.owner.activity, 9);
        }
        // Runs on every click, whether or not the guarded block ran.
        this.owner.releaseAd(false);
    }

    @Override
    public final void onAdClosed(MMFeedAd adData) {
        this.owner.owner.notifyCallbackFailure(this.owner.callback, 2);
    }

    @Override
    public final void onAdError(MMFeedAd adData, MMAdError adError) {
        // A null error yields an empty code here, and formatAdError below gets an empty default
        // for the same case.
        String errorCode = adError != null ? adError.externalErrorCode : "";
        AdUtils.postResultWithMessage(this.owner.callback, errorCode, 3, this.owner.owner.mainHandler);
        this.owner.owner.reportAdEvent(this.owner.activity, this.owner.positionId, this.owner.title, this.owner.adId, this.owner.slotId, this.owner.slotName, 3, AdUtils.formatAdError(adError, ""));
    }

    @Override
    public final void onAdShown(MMFeedAd adData) {
        // exposed limits the callback and show report to the first onAdShown call; later calls do
        // nothing.
        if (!this.owner.exposed) {
            this.owner.exposed = true;
            this.owner.owner.notifyCallbackFailure(this.owner.callback, 1);
            // The report detail joins this listener's title and position with the owner's
            // installed flag, using separator strings between them.
            this.owner.owner.reportAdEvent(this.owner.activity, this.owner.positionId, this.owner.title, this.owner.adId, this.owner.slotId, this.owner.slotName, 1, new StringBuilder().append(this.title).append(AdUtils.xorToString(new byte[]{}, new byte[]{})).append(this.position).append(AdUtils.xorToString(new byte[]{}, new byte[]{})).append(this.owner.appInstalled).toString());
        }
    }
}
