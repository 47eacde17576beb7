package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

/**
 * Implements StringCallback to handle the config response.
 *
 * Workflow:
 *   1. Parses the JSON response and resolves the config name.
 *   2. Selects a config queue, loads its config and takes the next request.
 *   3. Dispatches the request to the loader matching its slot type.
 */
public final class AdLoadTask implements StringCallback {

    // Owning AdLoader (holds the config queues)
    public final CsjAdManager adDispatcher;

    // Host application result callback
    public final AdCallback callback;

    // Position ID used when the response names no config
    public final String positionId;

    // Selects which config queue is used
    public final String adType;

    // Android Activity context for loading the ad
    public final Activity activity;

    public AdLoadTask(CsjAdManager owner, AdCallback callback,
                      String positionId, String adType, Activity activity) {
        this.adDispatcher = owner;
        this.callback = callback;
        this.positionId = positionId;
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public final void onResult(String data) {
        try {
            // Guard: reject null/empty body immediately
            if (TextUtils.isEmpty(data)) {
                this.callback.result(3);
                return;
            }
            JSONObject jsonObj = new JSONObject("" + data);
            int status = jsonObj.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            jsonObj.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            jsonObj.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String configName = jsonObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String lookupKey = jsonObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));

            // Without a key in the response, the position id may serve as the lookup key.
            if (TextUtils.isEmpty(lookupKey) && !TextUtils.isEmpty(this.positionId)) {
                if (this.positionId.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                    lookupKey = this.positionId;
                }
            }

            // Use the mapped name from config if there is one.
            String adName = CsjAdManager.lookupConfig(this.adDispatcher, AdUtils.deviceToken, lookupKey);
            if (!TextUtils.isEmpty(adName)) {
                configName = adName;
            }
            if (TextUtils.isEmpty(configName)) {
                configName = this.positionId;
            }

            // Select queue based on adType.
            AdConfigQueue queue = this.adDispatcher.queueInterstitial; // default: primary
            if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(this.adType)) {
                queue = this.adDispatcher.queueOther;
            } else if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(this.adType)) {
                queue = this.adDispatcher.queueFullScreen;
            }

            queue.loadConfig(configName, "");

            if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(this.adType)) {
                queue.removeTypes(5);
                queue.removeTypes(4);
            }

            // Dequeue the next ad config to load.
            AdSlotKey request = queue.nextItem();

            if (status != 0 && request != null) {
                ForwardingAdCallback forwardingCallback = new ForwardingAdCallback(this);

                String configStr = queue.config;

                if (request.slot == 3) {
                    this.adDispatcher.loadNativeAd(this.activity, request.tag, configStr,
                            request.variant, this.callback, request.flags);
                } else if (request.slot == 8) {
                    this.adDispatcher.loadNativeAd(this.activity, request.tag, configStr,
                            request.variant, this.callback, request.flags);
                } else if (request.slot == 2) {
                    this.adDispatcher.loadInterstitialAd(this.activity, this.callback, request.tag, configStr);
                } else if (request.slot == 4) {
                    AdUtils.xorToString(new byte[]{}, new byte[]{});
                    this.adDispatcher.loadRewardAd(this.activity, forwardingCallback, request.tag,
                            configStr);
                } else if (request.slot == 5) {
                    this.adDispatcher.loadFullScreenAd(this.activity, this.callback, request.tag, configStr);
                } else {
                    this.callback.result(3);
                }
            } else {
                this.callback.result(3);
            }
        } catch (Throwable e) {
            this.callback.result(3);
        }
    }
}
