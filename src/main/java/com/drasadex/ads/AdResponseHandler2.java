package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

/**
 * Handles the configuration response for an ad request.
 */
public final class AdResponseHandler2 implements StringCallback {

    public final AdManager adRequest;
    public final PostingAdCallback target;
    public final Activity activity;
    public final AdCallback callback;
    public final RewardSdkCallbackB callbackSink;

    public AdResponseHandler2(AdManager adRequest,
                              PostingAdCallback target,
                              Activity activity,
                              AdCallback callback,
                              RewardSdkCallbackB callbackSink) {
        this.adRequest = adRequest;
        this.target = target;
        this.activity = activity;
        this.callback = callback;
        this.callbackSink = callbackSink;
    }

    @Override
    public void onResult(String raw) {
        try {
            if (TextUtils.isEmpty(raw)) {
                adRequest.mainHandler.post(new CallbackResultRunnable3(target, 3));
                return;
            }
            JSONObject json = new JSONObject("" + raw);
            int isValid = json.optInt(AdUtils.decode(new byte[]{}, new byte[]{}));
            json.optInt(AdUtils.decode(new byte[]{}, new byte[]{}));
            json.optInt(AdUtils.decode(new byte[]{}, new byte[]{}));
            String msg = json.optString(AdUtils.decode(new byte[]{}, new byte[]{}));
            json.optInt(AdUtils.decode(new byte[]{}, new byte[]{}), 0);
            adRequest.enabled = json.optInt(AdUtils.decode(new byte[]{}, new byte[]{}),
                    adRequest.enabled ? 1 : 0) == 1;

            String channelName = json.optString(AdUtils.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(channelName) && !TextUtils.isEmpty("")
                    && "".contains(AdUtils.decode(new byte[]{}, new byte[]{}))) {
                channelName = "";
            }
            String overridden = AdManager.lookupValue(adRequest, AdUtils.channelName, channelName);
            if (!TextUtils.isEmpty(overridden)) {
                msg = overridden;
            }
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }

            adRequest.reportDetail.reportMessage(msg, "");
            AdSlotKey slotKey = adRequest.reportDetail.getSlotKey();

            if (isValid != 0 && slotKey != null) {
                AdManager adRequest = this.adRequest;
                String adKey = adRequest.reportDetail.adKey;
                int slot = slotKey.slot;

                if (slot == 3) {
                    Activity activity = this.activity;
                    String tag = slotKey.tag;
                    int ratio = adRequest.getRatioOrDefault(slot, slotKey.flags);
                    AdCallback callback = this.callback;
                    AdDispatcher.getInstance().loadFeed(activity, adKey,
                            new FeedAdRenderListener(adRequest, activity, tag, callback, ratio));
                } else if (slot == 8) {
                    Activity activity = this.activity;
                    String tag = slotKey.tag;
                    int ratio = adRequest.getRatioOrDefault(slot, slotKey.flags);
                    AdCallback callback = this.callback;
                    AdDispatcher.getInstance().loadNativeExpress(activity, adKey,
                            new NativeExpressAdListener(adRequest, activity, tag, callback, ratio));
                } else if (slot == 2) {
                    Activity activity = this.activity;
                    String tag = slotKey.tag;
                    RewardSdkCallbackB callbackSink = this.callbackSink;
                    adRequest.closeInterstitial();
                    adRequest.destroyAllAds();
                    AdDispatcher.getInstance().loadAdVariant(activity, adKey,
                            new InterstitialAdListener(activity, callbackSink, adRequest, tag));
                } else if (slot == 4) {
                    Activity activity = this.activity;
                    String tag = slotKey.tag;
                    PostingAdCallback target = this.target;
                    AdDispatcher.getInstance().loadSession(activity, adKey,
                            new AdSession(activity, target, adRequest, tag));
                } else if (slot == 5) {
                    Activity activity = this.activity;
                    String tag = slotKey.tag;
                    RewardSdkCallbackB callbackSink = this.callbackSink;
                    adRequest.closeInterstitial();
                    adRequest.destroyAllAds();
                    AdDispatcher.getInstance().loadAdVariant(activity, adKey,
                            new AdNativeShowTask(activity, callbackSink, adRequest, tag));
                } else {
                    PostingAdCallback target = this.target;
                    adRequest.mainHandler.post(
                            new CallbackResultRunnable3(target, 3));
                }
            } else {
                PostingAdCallback target = this.target;
                adRequest.mainHandler.post(
                        new CallbackResultRunnable3(target, 3));
            }
        } catch (Throwable ignored) {
            PostingAdCallback target = this.target;
            adRequest.mainHandler.post(
                    new CallbackResultRunnable3(target, 3));
        }
    }
}
