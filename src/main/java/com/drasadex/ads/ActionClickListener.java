/*
 * Tears down the presenter's template and extra ads when its action view is clicked, then reports
 * code 2 to the presenter's callback and logs the event with the presenter's identifiers.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.view.View;

/**
 * Handles a click on the ad's action view.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final AdPresenter owner;

    public ActionClickListener(AdPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.manager.destroyTemplateAds();
        owner.manager.destroyExtraAds();
        // The same code 2 is passed into the report call below.
        owner.manager.notifyCallbackFailure(owner.callback, 2);
        owner.manager.reportAdEvent(owner.activity, owner.positionId, owner.title,
                owner.dspName, AdUtils.xorToString(new byte[]{}, new byte[]{}),
                owner.placementId, 2, owner.dspName);
    }
}
