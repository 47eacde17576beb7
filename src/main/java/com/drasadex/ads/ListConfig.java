package com.drasadex.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListConfig {
  public final int size;
  public final boolean enabled;

  public ListConfig(boolean enabled, List list) {
    this.size = 0;
    this.enabled = enabled;
    new ArrayList(list);
  }

  public ListConfig(int size) {
    this.size = size;
    this.enabled = false;
    List list = Collections.EMPTY_LIST;
  }

}
