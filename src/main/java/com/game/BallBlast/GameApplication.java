package com.game.BallBlast;

import android.app.Application;

import com.drasadex.ads.ActivityTracker;

/** The Application that the manifest names: it tracks the app's activities and starts the game's SDK set-up. */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        GameSdk.initialization(this);
    }
}
