/*
 * Takes the answer to one preload request for template feed ads and adds the returned ads to the
 * loader's shared nativeCache list for the slot's code id. Every answer, success or failure,
 * raises the loader's errorCount, so that field counts answered requests rather than errors. A
 * failure also stores its code and message on the loader, and it calls notifyTimeout only when
 * certain conditions hold. A success always calls it.
 */
package com.drasadex.ads;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板信息流广告监听
 *
 * Template Information Flow Ad Listening
 */
public final class CsjExpressPreloadListener implements TTAdNative.NativeExpressAdListener {

    public final AdSlot slot;

    public final NativeExpressAdLoader loader;

    public CsjExpressPreloadListener(NativeExpressAdLoader bytedanceTTAdLoader, AdSlot adSlot) {
        loader = bytedanceTTAdLoader;
        slot = adSlot;
    }

    @Override
    public void onError(int code, String message) {
        loader.status = code;
        loader.message = message;
        // notifyTimeout runs when this answer is the last one expected, when no count was set, or
        // when the loader has already finished. For example, with loadCount 3, the third answer
        // makes errorCount 3 and fires it.
        if (++loader.errorCount == loader.loadCount || loader.loadCount == 0 || loader.finished) {
            loader.notifyTimeout();
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Successes are counted in errorCount as well, so the check in onError sees every answered
        // request.
        String tag = slot.getCodeId();
        // Successfully loaded ad.
        loader.errorCount++;
        try {
            List<TTNativeExpressAd> ttNativeExpressAdList = loader.cache.nativeCache.get(tag);
            // An existing list for the code id is extended in place, and a new list is made only
            // for the first batch.
            if (ttNativeExpressAdList == null) {
                ttNativeExpressAdList = new ArrayList<>();
            }
            if (list.size() > 0) {
                ttNativeExpressAdList.addAll(list);
            }
            if (ttNativeExpressAdList.size() > 0) {
                loader.cache.nativeCache.put(tag, ttNativeExpressAdList);
            }
        } catch (Throwable ignored) {
        }
        // Called even when nothing was cached or the cache step threw.
        loader.notifyTimeout();
    }
}
