package com.drasadex.ads;

import android.view.View;

import com.ads.feed.ui.AdPopupView;

/** The close cross of the reward popup (AdPopupView): closes it and reports it closed. */
public final class CloseClickListener implements View.OnClickListener {
    public final AdPopupView host;

    public CloseClickListener(AdPopupView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        AdClickListener info = host.adInfo;
        OverlayPopupWindow.dismissCurrent();
        AdLoaderManager.removeFromParent(host);
        if (info != null) {
            info.owner.mainHandler.post(new AdResultRunnable(info.callback, 2));
        }
    }
}
