/*
 * Handles one preload request for a rewarded video under a single slot. A loaded ad is appended to
 * the holder's cache list for the slot's code id, and the shared RewardVideoRequest is then asked
 * to deliver. Errors are counted on that request, which delivers once all its pending loads have
 * answered.
 */
package com.drasadex.ads;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;

// Rewarded video load listener of the preload cache: caches the loaded ad under its code id
public final class RewardVideoAdLoadListener implements TTAdNative.RewardVideoAdListener {
    public final RewardVideoRequest request;
    public final AdSlot slot;

    public RewardVideoAdLoadListener(RewardVideoRequest request, AdSlot slot) {
        this.request = request;
        this.slot = slot;
    }

    @Override
    public final void onError(int code, String message) {
        RewardVideoRequest r = this.request;
        r.status = code;
        r.message = message;
        r.errorCount++;
        // Delivers when the answers match pendingCount, when nothing is pending, or once the
        // request is finished; deliverResult itself acts only once.
        if (r.errorCount == r.pendingCount || r.pendingCount == 0 || r.finished) {
            r.deliverResult();
        }
    }

    @Override
    public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        RewardVideoRequest r = this.request;
        String codeId = this.slot.getCodeId();
        // errorCount counts answers of either kind, so a success increments it too.
        r.errorCount++;
        try {
            List list = r.holder.rewardCache.get(codeId);
            if (list == null) {
                list = new ArrayList();
            }
            list.add(ad);
            r.holder.rewardCache.put(codeId, list);
        } catch (Throwable ignored) {
        }
        r.deliverResult();
    }

    @Override
    public final void onRewardVideoCached() {
    }

    @Override
    public final void onRewardVideoCached(TTRewardVideoAd ad) {
    }
}
