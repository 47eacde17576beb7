/*
 * Ties an AdLoaderSlot to its activity. When that exact activity pauses or is destroyed, it calls
 * the slot's close method. It ignores all other activities and the remaining lifecycle stages. The
 * slot is fixed when the callbacks are built.
 */
package com.drasadex.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Closes an AdLoaderSlot when the activity it sits on pauses or is destroyed. */
public final class SlotLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AdLoaderSlot slot;

    public SlotLifecycleCallbacks(AdLoaderSlot slot) {
        this.slot = slot;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The null guard and equals check restrict this to the slot's own activity; a pause alone
        // closes the slot, before any destroy.
        if (activity != null && activity.equals(slot.activity)) {
            slot.close();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity != null && activity.equals(slot.activity)) {
            slot.close();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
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
