package com.drasadex.ads;

public interface LoadCallback2 {
    void onError(int code, String message);

    void onLoaded(String str, RewardVideoListenerAdapter rewardVideoListenerAdapter);
}
