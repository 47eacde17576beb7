/*
 * Turns a feed icon ad's events into result codes for the FeedAdLoader's request: 4 on click, 2 on
 * close, 3 on error and 1 on the first show. The loader's flags (clicked, reported, closed,
 * exposed) make each report or follow-up happen at most once for that loader.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * Native feed ad interaction listener (click/close/error/show).
 */
public final class FeedIconInteractionListener implements MMFeedAd.FeedAdInteractionListener {

    public final FeedAdLoader host;
    public final String tag;
    public final int index;

    public FeedIconInteractionListener(FeedAdLoader host, String tag, int index) {
        this.host = host;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public final void onAdClicked(MMFeedAd ad) {
        // Every click posts 4, but only the first click reports and runs the follow-ups below.
        host.host.notifyCallbackFailure(host.request, 4);
        if (!host.clicked) {
            host.clicked = true;
            host.host.reportAdEvent(host.activity, host.positionId, host.title,
                    host.materialUrl, host.slotId, host.sceneId, 4, host.materialUrl);

            if (!host.reported && host.host.isAdEnabled()) {
                int state = host.host.currentState;
                // Only a state above 2000 schedules the delayed splash, using that state as its
                // argument: 3000 schedules it, 2000 does nothing. After that, reported blocks any
                // repeat.
                if (state > 2000) {
                    host.reported = true;
                    host.host.scheduleDelayedSplash(host.activity, state);
                }
            }

            // The selected-ad report goes out once, only when the app is not installed and ads are
            // enabled.
            if (!host.closed && !host.appInstalled && host.host.isAdEnabled()) {
                host.closed = true;
                host.host.reportSelectedAd(host.activity, host.positionId, host.slotId,
                        host.materialUrl, host.title, host.sceneId);
            }
            String key = AdConstants.KEY_PREFIX;
            // The shared counter for 9 rises once per loader, on its first click.
            SharedHolder.instance.incrementCount(host.activity, 9);
        }
        // Template ads are destroyed on every click, first or not.
        host.host.destroyTemplateAds();
    }

    @Override
    public final void onAdClosed(MMFeedAd ad) {
        host.host.notifyCallbackFailure(host.request, 2);
        // elapsedRealtime is used because it keeps counting through sleep and ignores changes to
        // the wall clock.
        host.host.splashLoadTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdError(MMFeedAd ad, MMAdError error) {
        host.host.notifyCallbackFailure(host.request, 3);
        host.host.reportAdEvent(host.activity, host.positionId, host.title,
                host.materialUrl, host.slotId, host.sceneId, 3, AdUtils.formatAdError(error, ""));
    }

    @Override
    public final void onAdShown(MMFeedAd ad) {
        // Only the first show posts 1 and reports; its detail is the tag, the index and whether
        // the app is installed, joined by separators.
        if (!host.exposed) {
            host.exposed = true;
            host.host.notifyCallbackFailure(host.request, 1);
            host.host.reportAdEvent(host.activity, host.positionId, host.title,
                    host.materialUrl, host.slotId, host.sceneId, 1,
                    tag + AdUtils.xorToString(new byte[0], new byte[0]) + index
                    + AdUtils.xorToString(new byte[0], new byte[0]) + host.appInstalled);
        }
    }
}
