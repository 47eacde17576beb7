package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.view.View;

public final class AdViewClickListener implements View.OnClickListener {
  public final AdClickData target;
  public AdViewClickListener(AdClickData target) {
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    this.target.manager.destroyTemplateAds();
    this.target.manager.notifyCallbackFailure(this.target.callback, 2);
    this.target.manager.reportAdEvent(this.target.activity, this.target.adPositionId, this.target.adTitle, this.target.adNetwork, AdUtils.xorToString(new byte[0], new byte[0]), this.target.slotId, 2, this.target.adNetwork);
  }
}
