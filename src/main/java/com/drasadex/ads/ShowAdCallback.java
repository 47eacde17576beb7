package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

public final class ShowAdCallback implements StringCallback {
    public final AdReporter reporter;
    public final String placement;
    public final Activity activity;

    public ShowAdCallback(AdReporter reporter, String placement, Activity activity) {
        this.reporter = reporter;
        this.placement = placement;
        this.activity = activity;
    }

    @Override
    public final void onResult(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                AdReporter reporter = this.reporter;
                reporter.mainHandler.post(new CallbackResultRunnable(null, 3));
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            int enabled = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String slotConfig = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String cachedMapping = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String cleanedData = AdReporter.lookupConfigValue(reporter, AdUtils.channelTag, cachedMapping);
            if (!TextUtils.isEmpty(cleanedData)) {
                slotConfig = cleanedData;
            }

            if (TextUtils.isEmpty(slotConfig)) {
                AdReporter reporter = this.reporter;
                reporter.mainHandler.post(new CallbackResultRunnable(null, 3));
                return;
            }
            if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(placement) && !slotConfig.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                slotConfig = slotConfig + AdUtils.xorToString(new byte[]{}, new byte[]{}) + 10;
            }
            AdConfigQueue queue = new AdConfigQueue();
            queue.loadConfig(slotConfig, "");
            if (enabled == 0 || queue.copyItems().size() <= 0) {
                AdReporter reporter = this.reporter;
                reporter.mainHandler.post(new CallbackResultRunnable(null, 3));
                return;
            }
            if (queue.getItemsByType(0).size() > 0) {
                AdDispatcher.getInstance().loadFeed(activity, slotConfig, null);
            }
            if (queue.getItemsByType(10).size() > 0) {
                AdDispatcher.getInstance().loadSplash(activity, slotConfig, null);
            }
            if (queue.getItemsByType(4).size() > 0) {
                AdDispatcher.getInstance().loadSession(activity, slotConfig, null);
            }
            if (queue.getItemsByType(5).size() > 0) {
                AdDispatcher.getInstance().loadInterstitial(activity, slotConfig, null);
            }
            // loadInterstitial loads slots 2 and 5 alike: call it again only when the call above did not run
            if (queue.getItemsByType(2).size() > 0 && queue.getItemsByType(5).size() <= 0) {
                AdDispatcher.getInstance().loadInterstitial(activity, slotConfig, null);
            }
            if (queue.getItemsByType(8).size() > 0) {
                AdDispatcher.getInstance().loadNativeExpress(activity, slotConfig, null);
            }
        } catch (Throwable throwable) {
        }
    }
}
