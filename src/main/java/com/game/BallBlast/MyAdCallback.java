package com.game.BallBlast;

/** The game's result of a rewarded ad. */
public interface MyAdCallback {
    void onSuccess();

    void onFailed();
}
