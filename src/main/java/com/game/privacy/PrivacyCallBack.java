package com.game.privacy;

/** The user's answer to the privacy consent dialog. */
public interface PrivacyCallBack {
    void result(boolean allow);
}
