/*
 * Closes a template ad on click: it tears down the host's template ads, sends code 2 to the stored
 * callback and reports the event.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.view.View;

public final class AdViewClickListener implements View.OnClickListener {
  public final TemplateAdLoader target;
  public AdViewClickListener(TemplateAdLoader target) {
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    this.target.host.destroyTemplateAds();
    this.target.host.notifyCallbackFailure(this.target.callback, 2);
    // adDescription is passed both as description and as the event's detail text.
    this.target.host.reportAdEvent(this.target.activity, this.target.adPositionId, this.target.adTitle, this.target.adDescription, AdUtils.xorToString(new byte[0], new byte[0]), this.target.slotId, 2, this.target.adDescription);
  }
}
