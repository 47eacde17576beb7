/*
 * Receives native express results for one preload AdSlot and feeds them into a
 * BannerExpressAdLoader, which counts the responses and delivers the ads.
 */
package com.drasadex.ads;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

// Banner express load listener of the preload cache: caches the loaded banners under their code id
public final class CsjBannerPreloadListener implements TTAdNative.NativeExpressAdListener {
    public final BannerExpressAdLoader loader;
    public final AdSlot slot;

    public CsjBannerPreloadListener(BannerExpressAdLoader loader, AdSlot slot) {
        this.loader = loader;
        this.slot = slot;
    }

    @Override
    public void onError(int code, String message) {
        loader.status = code;
        loader.message = message;
        // The increment always runs first; delivery happens on the last expected response, when
        // none were expected, or when the loader has waitForAll set.
        if (++loader.loadedCount == loader.expectedCount || loader.expectedCount == 0 || loader.waitForAll) {
            loader.deliverNextAd();
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        String tag = slot.getCodeId();
        // A success always counts toward loadedCount and always triggers delivery; new ads are
        // appended to any already cached under the code id, and an empty result is never stored.
        loader.loadedCount++;
        try {
            List<TTNativeExpressAd> cached = loader.cache.fullScreenCache.get(tag);
            if (cached == null) {
                cached = new ArrayList<>();
            }
            if (list != null && list.size() > 0) {
                cached.addAll(list);
            }
            if (cached.size() > 0) {
                loader.cache.fullScreenCache.put(tag, cached);
            }
        } catch (Throwable ignored) {
        }
        loader.deliverNextAd();
    }
}
