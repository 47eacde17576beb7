package com.drasadex.ads;

public final class AdSourceWrapper implements AdSlotMarker {
    public final ActivityPopupWindow source;

    public AdSourceWrapper(ActivityPopupWindow source) {
        this.source = source;
    }
}
