package com.android.boot;

import android.app.Application;

/**
 * The game's boot helper: the shell tells it when the user has agreed to the privacy policy (the app is then
 * started for real) and how the last rewarded ad ended, which the game side reads.
 */
public class Helper {
    public static Application app;
    public static Boolean lastAdResult;

    public static void fakeApp(Application application) {
        app = application;
    }

    public static void setADCallback(boolean success) {
        lastAdResult = success;
    }
}
