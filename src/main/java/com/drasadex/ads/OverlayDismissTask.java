/*
 * Dismisses an overlay popup when run, and clears the shared current popup only if it still points
 * to this one.
 */
package com.drasadex.ads;

/** Closes an OverlayPopupWindow when its time is up. */
public final class OverlayDismissTask implements Runnable {
    public final OverlayPopupWindow popup;

    public OverlayDismissTask(OverlayPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        popup.dismissAndUnregister();
        // A newer popup may already be in current; it is left in place.
        if (OverlayPopupWindow.current == popup) {
            OverlayPopupWindow.current = null;
        }
    }
}
