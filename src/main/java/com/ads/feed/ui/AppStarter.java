package com.ads.feed.ui;

import android.app.Application;
import android.content.Intent;

/** Starts the app's launcher activity in a new task (AdUtils.loadConfig, when asked to by its start parameter). */
public final class AppStarter {
    public static void start(Application application, int startParam) {
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        }
    }
}
