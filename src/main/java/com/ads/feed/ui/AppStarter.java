package com.ads.feed.ui;

import android.app.Application;

import com.drasadex.ads.LaunchAppRunnable;

/** Starts the app's launcher activity in a new task (AdUtils.loadConfig, when asked to by its start parameter). */
public final class AppStarter {
    public static void start(Application application, int startParam) {
        new LaunchAppRunnable(application, application.getPackageName()).run();
    }
}
