/*
 * Handles a config response for one ad request. onResult parses the JSON response and picks the
 * queue that matches adType. It loads the config into that queue, takes the next entry by
 * rotation, and sends the request to a load method chosen by the entry's slot number. An empty
 * response, a disabled flag, an empty queue, an unknown slot or any exception all post a
 * CallbackResultRunnable with code 3 to the manager's main handler.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONObject;

/**
 * 获取广告配置信息响应器
 */
public final class AdConfigResponseHandler implements StringCallback
{
    public final AdReporter manager;
    public final AdCallback callback;
    public final String adType;
    public final Activity activity;

    public AdConfigResponseHandler(Activity activity, AdCallback callback, AdReporter manager, String adType)
    {
        this.manager = manager;
        this.callback = callback;
        this.adType = adType;
        this.activity = activity;
    }

    @Override
    public final void onResult(String response)
    {
        try
        {
            if (TextUtils.isEmpty(response))
            {
                AdCallback callback = this.callback;
                manager.mainHandler.post(new CallbackResultRunnable(callback, 3));

                return;
            }

            response = "" + response;
            JSONObject json = new JSONObject(response);
            int enabled = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            int configCode = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            int timeInterval = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String config = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            int effectiveDay = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), 0);

            String adChannel = AdReporter.emptyDefault;

            // The default is the current state, so a missing key leaves manager.enabled unchanged.
            // Only the value 1 enables it, and any other number disables it.
            manager.enabled = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), manager.enabled ? 1 : 0) == 1;
            String searchWord = json.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(searchWord) && !TextUtils.isEmpty(""))
            {
                if ("".contains(AdUtils.xorToString(new byte[]{}, new byte[]{})))
                {
                    searchWord = "";
                }
            }
            // A non-empty value from lookupConfigValue replaces the config string taken from the
            // response.
            String adsid = AdReporter.lookupConfigValue(manager, AdUtils.channelTag, searchWord);
            if (!TextUtils.isEmpty(adsid))
                config = adsid;

            if (TextUtils.isEmpty(config))
                config = "";

            // Uses reportLimiter unless adType matches one of the two names checked below.
            AdConfigQueue configQueue = manager.reportLimiter;
            if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(adType))
            {
                configQueue = manager.nativeLimiter;
            } else if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(adType))
            {
                configQueue = manager.rewardLimiter;
            }

            configQueue.loadConfig(config, "");
            if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(adType))
            {
                // For this ad type, entries with slots 5 and 4 are dropped before an item is
                // picked. Each call refills both lists.
                configQueue.removeTypes(5);
                configQueue.removeTypes(4);
            }

            AdSlotKey request = configQueue.nextItem();
            // optInt returns 0 when the key is missing, so a response without the flag is treated
            // as disabled.
            if (enabled == 0 || request == null)
            {
                AdCallback callback = this.callback;
                manager.mainHandler.post(new CallbackResultRunnable(callback, 3));

                return;
            }

            // Created for every request, but only the slot 4 path uses it.
            StatsAdCallback statsAdCallback = new StatsAdCallback(this);
            // Taken from the queue rather than the local string. If parsing failed, this is the
            // earlier accepted config.
            String config2 = configQueue.config;
            if (request.slot == 3)
            {
                handleFeedRequest(manager, activity, request, config2, callback);

            } else if (request.slot == 2)
            {
                handleInterstitialRequest(manager, activity, request, config2, callback);

            } else if (request.slot == 8)
            {
                handleNativeExpressRequest(manager, activity, request, config2, callback);

            } else if (request.slot == 4)
            {
                handleSessionRequest(manager, activity, statsAdCallback, request, config2);

            } else if (request.slot == 5)
            {
                handleNativeBannerRequest(manager, activity, request, config2, callback);

            } else
            {
                AdCallback callback = this.callback;
                manager.mainHandler.post(new CallbackResultRunnable(callback, 3));

            }
        } catch (Throwable ignored)
        {
            manager.mainHandler.post(new CallbackResultRunnable(callback, 3));
        }
    }

    private void handleFeedRequest(AdReporter manager, Activity activity, AdSlotKey request, String slotConfig, AdCallback callback)
    {
        String adsid = request.tag;
        // Passes the entry's flags to getRatioOrDefault, and the listener receives the resulting
        // ratio.
        int ratio = manager.getRatioOrDefault(request.slot, request.flags);
        AdDispatcher.getInstance().loadFeed(activity, slotConfig, new FeedAdRenderListener(manager, activity, adsid, callback, ratio));
    }

    private void handleInterstitialRequest(AdReporter manager, Activity activity, AdSlotKey request, String slotConfig, AdCallback callback)
    {
        String adsid = request.tag;
        // Closes the current interstitial and destroys loaded ads before a new interstitial is
        // requested.
        manager.closeInterstitial();
        manager.destroyAllAds();
        AdDispatcher.getInstance().loadInterstitial(activity, slotConfig, new InterstitialAdListener(activity, callback, manager, adsid));
    }

    private void handleNativeExpressRequest(AdReporter manager, Activity activity, AdSlotKey request, String slotConfig, AdCallback callback)
    {
        String adsid = request.tag;
        int ratio = manager.getRatioOrDefault(request.slot, request.flags);
        AdDispatcher.getInstance().loadNativeExpress(activity, slotConfig, new NativeExpressAdListener(manager, activity, adsid, callback, ratio));
    }

    private void handleSessionRequest(AdReporter manager, Activity activity, StatsAdCallback statsAdCallback, AdSlotKey request, String slotConfig)
    {
        String adsid = request.tag;
        AdDispatcher.getInstance().loadSession(activity, slotConfig, new RewardVideoSession(activity, statsAdCallback, manager, adsid));
    }

    private void handleNativeBannerRequest(AdReporter manager, Activity activity, AdSlotKey request, String slotConfig, AdCallback callback)
    {
        String adsid = request.tag;
        manager.closeInterstitial();
        manager.destroyAllAds();
        // Slot 5 goes through loadInterstitial but uses an AdNativeShowTask listener instead of
        // InterstitialAdListener.
        AdDispatcher.getInstance().loadInterstitial(activity, slotConfig, new AdNativeShowTask(activity, callback, manager, adsid));
    }
}
