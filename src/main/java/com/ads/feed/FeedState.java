package com.ads.feed;

/** The own-ads feed's display mode, read when the remote config switches the feed on. */
public final class FeedState {
    public static int mode;
}
