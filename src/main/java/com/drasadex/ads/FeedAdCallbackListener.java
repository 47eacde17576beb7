/*
 * Forwards feed ad interaction events to the shared FeedAdRenderer's controller and callback, and
 * reports each one through reportAdEvent with a numeric event code: 4 for click, 2 for close, 3
 * for error and 1 for show. The host's boolean flags are state shared with the renderer, and they
 * make the first-click and first-show work run once per host. Clicks and closes can also tear down
 * the controller's type-1 views.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * Feed ad interaction listener that reports events through an {@code AdCallback}.
 */
public final class FeedAdCallbackListener implements MMFeedAd.FeedAdInteractionListener {

    /**
     * Renderer whose flags, ids and controller every callback reads, and whose flags the callbacks
     * set.
     */
    public final FeedAdRenderer host;
    public final String tag;
    public final int index;

    public FeedAdCallbackListener(FeedAdRenderer host, String tag, int index) {
        this.host = host;
        this.tag = tag;
        this.index = index;
    }

    @Override
    public final void onAdClicked(MMFeedAd ad) {
        host.controller.notifyCallbackFailure(host.callback, 4);

        // isLoaded is set before reporting, so repeated clicks skip the click report, the splash
        // scheduling and the count increment.
        if (!host.isLoaded) {
            host.isLoaded = true;
            host.controller.reportAdEvent(host.activity, host.positionId, host.title,
                    host.adId, AdUtils.xorToString(new byte[0], new byte[0]),
                    host.requestId, 4, host.adId);

            if (!host.isRendering && host.controller.isAdEnabled()) {
                int state = host.controller.currentState;
                // A delayed splash is scheduled only when currentState exceeds 2000: 2500
                // schedules with 2500, while 2000 does not. isRendering keeps a second click from
                // scheduling again.
                if (state > 2000) {
                    host.isRendering = true;
                    host.controller.scheduleDelayedSplash(host.activity, state);
                }
            }

            // The selected-ad report is skipped when hasApp is set, and isReady keeps it to one
            // report.
            if (!host.isReady && !host.hasApp && host.controller.isAdEnabled()) {
                host.isReady = true;
                host.controller.reportSelectedAd(host.activity, host.positionId,
                        AdUtils.xorToString(new byte[0], new byte[0]),
                        host.adId, host.title, host.requestId);
            }
            String key = AdConstants.KEY_PREFIX;
            SharedHolder.instance.incrementCount(host.activity, 1);
        }

        // This check runs on every click, not only the first, so type-1 views are destroyed unless
        // the controller has hasUpdate set.
        if (!host.controller.hasUpdate) {
            host.controller.destroyViewsByType(1);
        }
    }

    @Override
    public final void onAdClosed(MMFeedAd ad) {
        host.controller.notifyCallbackFailure(host.callback, 2);
        // Records the close time on the monotonic elapsed-realtime clock before the views are
        // destroyed.
        host.controller.splashLoadTime = SystemClock.elapsedRealtime();
        host.controller.destroyViewsByType(1);
    }

    @Override
    public final void onAdError(MMFeedAd ad, MMAdError error) {
        // A null error gives an empty code instead of dereferencing it. formatAdError receives the
        // error as passed.
        String code = error != null ? error.externalErrorCode : "";
        AdUtils.postResultWithMessage(host.callback, code, 3, host.controller.mainHandler);

        host.controller.reportAdEvent(host.activity, host.positionId, host.title,
                host.adId, AdUtils.xorToString(new byte[0], new byte[0]),
                host.requestId, 3, AdUtils.formatAdError(error, ""));
    }

    @Override
    public final void onAdShown(MMFeedAd ad) {
        // hasShown makes the exposure handling one-shot: the callback gets code 1 and then result
        // 12, and the report detail joins tag, index and hasApp.
        if (!host.hasShown) {
            host.hasShown = true;
            host.controller.notifyCallbackFailure(host.callback, 1);
            host.callback.result(12);
            host.controller.reportAdEvent(host.activity, host.positionId, host.title,
                    host.adId, AdUtils.xorToString(new byte[0], new byte[0]),
                    host.requestId, 1,
                    tag + AdUtils.xorToString(new byte[0], new byte[0]) + index
                    + AdUtils.xorToString(new byte[0], new byte[0]) + host.hasApp);
        }
    }
}
