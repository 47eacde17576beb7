/*
 * Watches activity lifecycle events for the one overlay popup it was built with. When that popup's
 * own activity is destroyed, it dismisses and unregisters the popup, then clears the static
 * current slot if the slot still points there. All other lifecycle events are ignored.
 */
package com.drasadex.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Closes an OverlayPopupWindow when the activity it sits on is destroyed. */
public final class OverlayLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final OverlayPopupWindow popup;

    public OverlayLifecycleCallbacks(OverlayPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The null guard and equals check let events from other activities pass without effect.
        if (activity != null && activity.equals(popup.activity)) {
            popup.dismissAndUnregister();
            // The compare comes before the clear, so a newer popup held in current is not lost.
            if (OverlayPopupWindow.current == popup) {
                OverlayPopupWindow.current = null;
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
