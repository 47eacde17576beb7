package com.drasadex.ads;

/** The drag target of a DragLayout: the AdLoaderSlot window it moves. */
public final class SlotDragListener implements TargetSource {
    public final AdLoaderSlot slot;

    public SlotDragListener(AdLoaderSlot slot) {
        this.slot = slot;
    }
}
