package com.android.gs.mi;

/**
 * The callback every ad job reports to. Codes: 1 shown, 2 closed, 3 failed, 4 clicked (and the reward codes
 * the rewarded-video jobs pass on). mExternalErrorCode carries the ad network's error text along a chain.
 */
public abstract class AdCallback {
    public String mExternalErrorCode;

    public abstract void result(int code);
}
