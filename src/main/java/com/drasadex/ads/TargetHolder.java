package com.drasadex.ads;

public final class TargetHolder implements TargetSource {
  public final ActivityPopup target;
  public TargetHolder(ActivityPopup t){this.target=t;}
}
