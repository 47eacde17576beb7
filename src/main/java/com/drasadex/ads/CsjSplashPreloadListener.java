/*
 * Preloads splash ads for SplashLoader. Each rendered ad is added to the loader's splashCache list
 * for the slot's code id. After that, owner.dispatch is called. Load and render failures pass the
 * error's code and message to owner.setResult instead.
 */
package com.drasadex.ads;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public final class CsjSplashPreloadListener implements TTAdNative.CSJSplashAdListener {

    public final SplashLoader owner;
    public final AdSlot adSlot;

    public CsjSplashPreloadListener(SplashLoader owner, AdSlot slot) {
        this.owner = owner;
        this.adSlot = slot;
    }

    @Override
    public final void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        this.owner.setResult(csjAdError.getCode(), csjAdError.getMsg());
    }

    @Override
    public final void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
        SplashLoader owner = this.owner;
        String codeId = this.adSlot.getCodeId();
        // Counted before caching, so the ad counts as received even if the cache step throws.
        owner.receivedCount++;
        try {
            // The list for this code id is created on first use, and later ads are appended to it.
            List adList = (List) owner.loader.splashCache.get(codeId);
            if (adList == null) {
                adList = new ArrayList<>();
            }
            adList.add(csjSplashAd);
            if (adList.size() > 0) {
                owner.loader.splashCache.put(codeId, adList);
            }
        } catch (Throwable ignored) {
        }
        // Runs after every rendered ad, whether or not caching succeeded.
        owner.dispatch();
    }

    /**
     * Load success is ignored; an ad is cached only once it has rendered.
     */
    @Override
    public final void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

    }

    @Override
    public final void onSplashLoadFail(CSJAdError error) {
        this.owner.setResult(error.getCode(), error.getMsg());
    }

}
