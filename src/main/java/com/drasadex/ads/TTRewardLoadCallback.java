package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

public final class TTRewardLoadCallback implements StringCallback {
    public final AdManager2 loader;
    public final DedupAdCallback2 dedupCallback;
    public final Activity activity;
    public final AdCallback forwardingCallback;
    public final AdCallback callback;

    public TTRewardLoadCallback(AdManager2 loader, DedupAdCallback2 dedupCallback, Activity activity, AdCallback forwardingCallback, AdCallback callback) {
        this.loader = loader;
        this.dedupCallback = dedupCallback;
        this.activity = activity;
        this.forwardingCallback = forwardingCallback;
        this.callback = callback;
    }

    @Override
    public final void onResult(String errorMessage) {
        try {
            if (TextUtils.isEmpty(errorMessage)) {
                this.dedupCallback.result(3);
                return;
            }
            JSONObject jsonObject = new JSONObject("" + errorMessage);
            int localFlag = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String right_key = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String debugLevel = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(debugLevel) && !TextUtils.isEmpty("") && "".contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                debugLevel = "";
            }
            String cachedData = AdManager2.lookupConfig(this.loader, AdUtils.deviceToken, debugLevel);
            if (!TextUtils.isEmpty(cachedData)) {
                right_key = cachedData;
            }
            if (TextUtils.isEmpty(right_key)) {
                right_key = "";
            }
            if (!TextUtils.isEmpty(right_key)) {
                this.loader.queueReward.loadConfig(right_key, "");
            }
            AdSlotKey adReq = this.loader.queueReward.nextItem();
            if (localFlag == 0 || adReq == null) {
                this.dedupCallback.result(3);
                return;
            }
            this.loader.destroy();
            if (adReq.slot == 2) {
                this.loader.loadInterstitialAd(this.activity, forwardingCallback, adReq.tag, right_key);
                return;
            } else if (adReq.slot == 4) {
                this.loader.loadRewardAd(this.activity, dedupCallback, adReq.tag, right_key);
                return;
            } else if (adReq.slot == 5) {
                this.loader.loadFullScreenAd(this.activity, callback, adReq.tag, right_key);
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
