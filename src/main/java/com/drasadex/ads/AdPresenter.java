package com.drasadex.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;

/**
 * The shown feed ad (card or full screen) as its close actions see it (its callers also write FeedAdLoader2):
 * the manager, the caller's callback and what the reports name.
 */
public final class AdPresenter {
    public final AdManager manager;
    public final AdCallback callback;
    public final Activity activity;
    public final String positionId;
    public final String title;
    public final String dspName;
    public final String placementId;

    public AdPresenter(AdManager manager, AdCallback callback, Activity activity, String positionId, String title,
                       String dspName, String placementId) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.positionId = positionId;
        this.title = title;
        this.dspName = dspName;
        this.placementId = placementId;
    }
}
