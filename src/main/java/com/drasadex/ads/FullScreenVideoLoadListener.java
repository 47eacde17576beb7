/*
 * Receives the outcome of one full-screen video request for one slot and writes it into the shared
 * FullScreenVideoRequest. Errors record status and message; successes append the ad to
 * holder.bannerCache under the slot's code id. Both paths bump loadCount, which together with
 * pendingCount and finished decides when deliverResult runs.
 */
package com.drasadex.ads;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏视频加载回调
 *
 * 实现 TTAdNative.FullScreenVideoAdListener，
 * 将加载成功的全屏视频广告按广告位缓存，并在需要时通知加载结果。
 */
public final class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final FullScreenVideoRequest loader;
    public final AdSlot slot;

    public FullScreenVideoLoadListener(FullScreenVideoRequest request, AdSlot slot) {
        this.loader = request;
        this.slot = slot;
    }

    @Override
    public final void onError(int code, String msg) {
        FullScreenVideoRequest request = this.loader;
        request.status = code;
        request.message = msg;
        // Trace with pendingCount 3: the first two errors only record, the third makes loadCount
        // equal pendingCount and delivers. pendingCount 0 or finished delivers at once; each error
        // overwrites the previous status and message.
        request.loadCount++;
        // 计数达到预期数量、未设置数量或已标记时通知结果
        if (request.loadCount == request.pendingCount
                || request.pendingCount == 0
                || request.finished) {
            request.deliverResult();
        }
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        FullScreenVideoRequest request = this.loader;
        String slotId = this.slot.getCodeId();
        request.loadCount++;

        try {
            // A list is created on first use for a slot, so repeated loads for the same slot
            // accumulate ads in one list.
            List currentList = (List) request.holder.bannerCache.get(slotId);
            if (currentList == null) {
                currentList = new ArrayList();
            }
            currentList.add(ad);
            if (currentList.size() > 0) {
                request.holder.bannerCache.put(slotId, currentList);
            }
        } catch (Throwable ignored) {
        }
        // Unlike onError, a success delivers at once, whatever the count.
        request.deliverResult();
    }

    /**
     * Cache notifications change no state here.
     */
    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }

    @Override
    public final void onFullScreenVideoCached() {
    }
}
