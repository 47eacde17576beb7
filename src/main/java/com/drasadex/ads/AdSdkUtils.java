/*
 * Static helpers that answer app questions without throwing. They check whether a package is
 * installed, read the app's display label and wrap stack-trace formatting; any failure becomes
 * false or an empty string.
 */
package com.drasadex.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

/** Small app and package helpers of the ad layer. */
public final class AdSdkUtils {
    public static int DEFAULT_VALUE;
    public static int state;
    public static int status;
    public static int sdkMode;

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws for an unknown package, and the catch turns that into false.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Throwable t) {
            return "";
        }
    }
}
