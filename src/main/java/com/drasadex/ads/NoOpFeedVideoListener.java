/*
 * Gives a feed ad's video a listener whose callbacks are all empty, so its progress, load, play,
 * pause, error and volume events are received and then dropped.
 */
package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * Every override is final and does nothing; put any handling of video events here.
 */
public final class NoOpFeedVideoListener implements MMFeedAd.FeedAdVideoListener {
    @Override
    public final void onProgressUpdate(long positionMs, long durationMs) {
    }

    @Override
    public final void onVideoCompleted() {
    }

    @Override
    public final void onVideoError(MMAdError error) {
    }

    @Override
    public final void onVideoLoaded(int videoDuration) {
    }

    @Override
    public final void onVideoPause() {
    }

    @Override
    public final void onVideoResume() {
    }

    @Override
    public final void onVideoStart() {
    }

    @Override
    public final void onVolumeChanged(boolean isMuted) {
    }
}
