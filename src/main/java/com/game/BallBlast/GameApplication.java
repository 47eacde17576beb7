package com.game.BallBlast;

import android.app.Application;

/** The Application that the manifest names: it starts the game's SDK set-up. */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.initialization(this);
    }
}
