package com.drasadex.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.List;

/**
 * State of one reward video request of the preload cache: the loads it waits for and the listener it answers.
 */
public final class MimoRewardLoadState {
    public final TemplateErrorHandler handlerHost;
    public final RewardVideoAdListenerBase listener;
    public final List<AdSlotKey> requests;
    public MMAdError lastError;
    /** Loads answered so far. */
    public int loadCount;
    /** Loads expected. */
    public int expectedCount;
    /** Set by the timeout: answer with what is there. */
    public boolean timedOut;
    /** Set when a loaded ad carried a bid weight: wait for every load, then take the heaviest. */
    public boolean weighted;
    public boolean done;

    public MimoRewardLoadState(TemplateErrorHandler handlerHost, RewardVideoAdListenerBase listener, List<AdSlotKey> requests) {
        this.handlerHost = handlerHost;
        this.listener = listener;
        this.requests = requests;
    }

    public final void postUpdate() {
        handlerHost.handler.post(this::deliver);
    }

    public final synchronized void deliver() {
        if (done) {
            return;
        }
        done = true;
        if (listener == null) {
            return;
        }
        MMRewardVideoAd ad = (MMRewardVideoAd) TemplateErrorHandler.takeBest(handlerHost.adMap, requests, listener);
        if (ad != null) {
            listener.onRewardVideoAdLoaded(ad);
        } else {
            listener.onRewardVideoAdLoadError(lastError != null ? lastError : new MMAdError(-100));
        }
    }
}
