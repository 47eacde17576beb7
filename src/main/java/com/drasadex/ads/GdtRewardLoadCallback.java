/*
 * Reports a reward video load: an error code with its message, or success.
 */
package com.drasadex.ads;

public interface GdtRewardLoadCallback {
    void onError(int code, String message);

    void onLoaded(String str, RewardVideoListenerAdapter rewardVideoListenerAdapter);
}
