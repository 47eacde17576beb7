package com.drasadex.ads;

/** Marks what a draggable ad view is moved with (its callers also write DragListener, AdEventSink, AdSlotMarker). */
public interface TargetSource {
}
