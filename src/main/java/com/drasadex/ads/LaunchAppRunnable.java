/*
 * Starts another installed app by package name. It asks the PackageManager for that package's
 * launch intent only to learn the target activity class. It then builds a new intent with that
 * component, task flags, and an action and category from AdUtils, and starts it. Every Throwable
 * is swallowed, including a missing package, where the launch intent is null and getComponent
 * throws.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class LaunchAppRunnable implements Runnable {
    public final Context context;
    public final String packageName;

    public LaunchAppRunnable(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            String activityName = intent.getComponent().getClassName();

            Intent launchIntent = new Intent();
            launchIntent.setAction(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            launchIntent.addCategory(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            // NEW_TASK is required when context is not an Activity; without it startActivity would
            // throw and the launch would silently fail.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchIntent.setComponent(new ComponentName(packageName, activityName));
            context.startActivity(launchIntent);
        } catch (Throwable t) {
            // Launch failures are ignored
        }
    }
}
