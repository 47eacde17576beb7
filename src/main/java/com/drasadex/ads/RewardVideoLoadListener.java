/*
 * Receives load results for one reward video request and records them in a shared
 * MimoRewardLoadState. Each error or success increments loadCount. Successes are appended to the
 * tag's list in the handler host's adMap and sorted by weight once any weighted ad has been seen.
 * Updates are posted when the batch is complete or no count is expected, and errors also post on
 * timeout. Every error is then passed to the TemplateErrorHandler.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RewardVideoLoadListener implements MMAdRewardVideo.RewardVideoAdListener {

    public final TemplateErrorHandler errorHandler;
    public final MimoRewardLoadState state;
    public final AdSlotKey request;
    public final String slotId;

    public RewardVideoLoadListener(TemplateErrorHandler errorHandler,
                                   MimoRewardLoadState state,
                                   AdSlotKey request,
                                   String slotId) {
        this.errorHandler = errorHandler;
        this.state = state;
        this.request = request;
        this.slotId = slotId;
    }

    @Override
    public final void onRewardVideoAdLoadError(MMAdError error) {
        state.lastError = error;

        state.loadCount++;

        // With expectedCount 3, the third callback of either kind makes loadCount 3 and posts. An
        // expectedCount of 0 or a timed-out state posts on every error.
        boolean match = (state.loadCount == state.expectedCount) ||
                (state.expectedCount == 0) ||
                state.timedOut;

        if (match) {
            state.postUpdate();
        }

        errorHandler.onLoadError(error, slotId);
    }

    @Override
    public final void onRewardVideoAdLoaded(MMRewardVideoAd ad) {

        MimoRewardLoadState state = this.state;
        AdSlotKey requestInfo = request;

        String key = requestInfo.tag;

        state.loadCount++;

        if (ad != null) {
            try {
                List list = (List) state.handlerHost.adMap.get(key);

                if (list == null) {
                    list = new ArrayList<>();
                }

                list.add(ad);

                if (list.size() > 0) {
                    state.handlerHost.adMap.put(key, list);
                }

                // Once one ad has a positive weight, weighted stays true for this state, so later
                // lists are sorted too.
                long weight = AdUtils.parseLongSafe(ad.getWeight());

                if (weight > 0) {
                    state.weighted = true;
                }

                if (state.weighted) {
                    Collections.sort(list, new WeightComparator());
                }

            } catch (Throwable ignored) {}
        }


        // Unless cache reuse is on and ads are weighted, every success posts at once. When both
        // hold, it waits for the batch, e.g. expectedCount 3 posts at the third callback.
        if (!(AdConfigHolder.instance.reuseCache && state.weighted)) {
            state.postUpdate();
        } else {
            boolean shouldPost =
                    (state.loadCount == state.expectedCount) ||
                            (state.expectedCount == 0);

            if (shouldPost) {
                state.postUpdate();
            }
        }
    }
}
