package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

/**
 * Handles the configuration response for an ad request.
 */
public final class GdtConfigResponseHandler implements StringCallback {

    public final AdReporter adRequest;
    public final AdCallback target;
    public final Activity activity;
    public final AdCallback callback;
    public final AdCallback callbackSink;

    public GdtConfigResponseHandler(AdReporter adRequest,
                              AdCallback target,
                              Activity activity,
                              AdCallback callback,
                              AdCallback callbackSink) {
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
                adRequest.mainHandler.post(new CallbackResultRunnable(target, 3));
                return;
            }
            JSONObject json = new JSONObject("" + raw);
            int isValid = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String msg = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0);
            adRequest.enabled = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    adRequest.enabled ? 1 : 0) == 1;

            String channelName = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(channelName) && !TextUtils.isEmpty("")
                    && "".contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                channelName = "";
            }
            String overridden = AdReporter.lookupConfigValue(adRequest, AdUtils.channelTag, channelName);
            if (!TextUtils.isEmpty(overridden)) {
                msg = overridden;
            }
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }

            adRequest.expressLimiter.loadConfig(msg, "");
            AdSlotKey slotKey = adRequest.expressLimiter.nextItem();

            if (isValid != 0 && slotKey != null) {
                AdReporter adRequest = this.adRequest;
                String adKey = adRequest.expressLimiter.config;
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
                    AdCallback callbackSink = this.callbackSink;
                    adRequest.closeInterstitial();
                    adRequest.destroyAllAds();
                    AdDispatcher.getInstance().loadInterstitial(activity, adKey,
                            new InterstitialAdListener(activity, callbackSink, adRequest, tag));
                } else if (slot == 4) {
                    Activity activity = this.activity;
                    String tag = slotKey.tag;
                    AdCallback target = this.target;
                    AdDispatcher.getInstance().loadSession(activity, adKey,
                            new RewardVideoSession(activity, target, adRequest, tag));
                } else if (slot == 5) {
                    Activity activity = this.activity;
                    String tag = slotKey.tag;
                    AdCallback callbackSink = this.callbackSink;
                    adRequest.closeInterstitial();
                    adRequest.destroyAllAds();
                    AdDispatcher.getInstance().loadInterstitial(activity, adKey,
                            new AdNativeShowTask(activity, callbackSink, adRequest, tag));
                } else {
                    AdCallback target = this.target;
                    adRequest.mainHandler.post(
                            new CallbackResultRunnable(target, 3));
                }
            } else {
                AdCallback target = this.target;
                adRequest.mainHandler.post(
                        new CallbackResultRunnable(target, 3));
            }
        } catch (Throwable ignored) {
            AdCallback target = this.target;
            adRequest.mainHandler.post(
                    new CallbackResultRunnable(target, 3));
        }
    }
}
