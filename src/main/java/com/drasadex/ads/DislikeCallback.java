package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final InterstitialHost host;
    public final Context context;
    @Override
    public final void onCancel() {
        host.loader.dismiss();
    }
    @Override
    public final void onSelected(int code, String desc, boolean dislikeReturn) {
        host.loader.dismiss();
        host.callback.result(2);
        host.loader.load(context, host.placement, host.codeId, AdUtils.xorToString(new byte[]{}, new byte[]{}),
                2, StringUtil.join("", desc));
    }
    @Override
    public final void onShow() {}

    public DislikeCallback(InterstitialHost host, Context context) {
        this.host = host;
        this.context = context;
    }
}
