package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ExpressAdSlot host;
    public final Context context;
    @Override
    public final void onCancel() {
        host.loader.releaseAds();
    }
    @Override
    public final void onSelected(int code, String desc, boolean dislikeReturn) {
        host.loader.releaseAds();
        host.callback.result(2);
        host.loader.reportEvent(context, host.codeId, host.adId, AdUtils.xorToString(new byte[]{}, new byte[]{}),
                2, StringUtil.joinKey("", desc));
    }
    @Override
    public final void onShow() {}

    public DislikeCallback(ExpressAdSlot host, Context context) {
        this.host = host;
        this.context = context;
    }
}
