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

    public FullScreenVideoLoadListener(FullScreenVideoRequest d, AdSlot s) {
        this.loader = d;
        this.slot = s;
    }

    @Override
    public final void onError(int code, String msg) {
        FullScreenVideoRequest d = this.loader;
        d.status = code;
        d.message = msg;
        d.loadCount++;
        // 计数达到预期数量、未设置数量或已标记时通知结果
        if (d.loadCount == d.pendingCount
                || d.pendingCount == 0
                || d.finished) {
            d.deliverResult();
        }
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        FullScreenVideoRequest d = this.loader;
        String slotId = this.slot.getCodeId();
        d.loadCount++;

        try {
            List currentList = (List) d.holder.bannerCache.get(slotId);
            if (currentList == null) {
                currentList = new ArrayList();
            }
            currentList.add(ad);
            if (currentList.size() > 0) {
                d.holder.bannerCache.put(slotId, currentList);
            }
        } catch (Throwable ignored) {
        }
        d.deliverResult();
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }

    @Override
    public final void onFullScreenVideoCached() {
    }
}
