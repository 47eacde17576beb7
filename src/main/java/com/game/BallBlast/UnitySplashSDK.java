package com.game.BallBlast;

import android.app.Activity;

/** Ties the Unity splash screen of the game's activity to a listener. */
public class UnitySplashSDK {
    private static final UnitySplashSDK INSTANCE = new UnitySplashSDK();

    public static UnitySplashSDK getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity, SplashScreen.SplashListener listener) {
        SplashScreen.getInstance().setSplashListener(listener);
        SplashScreen.attach(activity);
    }
}
