package com.drasadex.ads;

/** What a full-screen feed ad view (FullScreenFeedAdView) ends through. */
public final class DelegateHolder {
    public final AdPresenter delegate;

    public DelegateHolder(AdPresenter delegate) {
        this.delegate = delegate;
    }
}
