package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

public final class TTRewardLoadCallback implements StringCallback {
    public final CsjAdManager loader;
    public final DedupAdCallback dedupCallback;
    public final Activity activity;
    public final AdCallback forwardingCallback;
    public final AdCallback callback;

    public TTRewardLoadCallback(CsjAdManager loader, DedupAdCallback dedupCallback, Activity activity, AdCallback forwardingCallback, AdCallback callback) {
        this.loader = loader;
        this.dedupCallback = dedupCallback;
        this.activity = activity;
        this.forwardingCallback = forwardingCallback;
        this.callback = callback;
    }

    @Override
    public final void onResult(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                this.dedupCallback.result(3);
                return;
            }
            JSONObject jsonObject = new JSONObject("" + response);
            int localFlag = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String slotConfig = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String channel = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(channel) && !TextUtils.isEmpty("") && "".contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                channel = "";
            }
            String cachedData = CsjAdManager.lookupConfig(this.loader, AdUtils.deviceToken, channel);
            if (!TextUtils.isEmpty(cachedData)) {
                slotConfig = cachedData;
            }
            if (TextUtils.isEmpty(slotConfig)) {
                slotConfig = "";
            }
            if (!TextUtils.isEmpty(slotConfig)) {
                this.loader.queueReward.loadConfig(slotConfig, "");
            }
            AdSlotKey adReq = this.loader.queueReward.nextItem();
            if (localFlag == 0 || adReq == null) {
                this.dedupCallback.result(3);
                return;
            }
            this.loader.destroy();
            if (adReq.slot == 2) {
                this.loader.loadInterstitialAd(this.activity, forwardingCallback, adReq.tag, slotConfig);
                return;
            } else if (adReq.slot == 4) {
                this.loader.loadRewardAd(this.activity, dedupCallback, adReq.tag, slotConfig);
                return;
            } else if (adReq.slot == 5) {
                this.loader.loadFullScreenAd(this.activity, callback, adReq.tag, slotConfig);
                return;
            }
            // 错误
            this.dedupCallback.result(3);
        } catch (Throwable throwable) {
            // 错误
            this.dedupCallback.result(3);
        }
    }
}
