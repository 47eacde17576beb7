package com.game.BallBlast;

/** What MiAdManager reports of a rewarded ad: the reward earned, or not. */
public interface MiAdCallback {
    void onSuccess();

    void onFailed();
}
