/*
 * An application-wide activity lifecycle callback that closes its popup when the popup's activity
 * pauses or is destroyed; other activities and other lifecycle events are ignored.
 */
package com.drasadex.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Closes the ActivityPopup when its activity pauses or goes away. */
public final class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * The popup whose activity field is matched against each lifecycle event.
     */
    public final ActivityPopup popup;

    public LifecycleWatcher(ActivityPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // popup.activity is read again at each event, so a popup moved to another activity is
        // matched against the new one.
        if (activity != null && activity.equals(popup.activity)) {
            popup.dismissSafely();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Pause normally comes before destroy, so dismissSafely can run twice for the same
        // activity.
        if (activity != null && activity.equals(popup.activity)) {
            popup.dismissSafely();
        }
    }
}
