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
    public final void onResult(String errorMessage) {
        try {
            if (TextUtils.isEmpty(errorMessage)) {
                AdReporter reporter = this.reporter;
                reporter.mainHandler.post(new CallbackResultRunnable3(null, 3));
                return;
            }
            JSONObject jsonObject = new JSONObject(errorMessage);
            int localFlag = jsonObject.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String errorMsg = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String cachedMapping = jsonObject.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String cleanedData = AdReporter.lookupConfigValue(reporter, AdUtils.channelTag, cachedMapping);
            if (!TextUtils.isEmpty(cleanedData)) {
                errorMsg = cleanedData;
            }

            if (TextUtils.isEmpty(errorMsg)) {
                AdReporter reporter = this.reporter;
                reporter.mainHandler.post(new CallbackResultRunnable3(null, 3));
                return;
            }
            if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(placement) && !errorMsg.contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                errorMsg = errorMsg + AdUtils.xorToString(new byte[]{}, new byte[]{}) + 10;
            }
            AdConfigQueue new_con = new AdConfigQueue();
            new_con.loadConfig(errorMsg, "");
            if (localFlag == 0 || new_con.copyItems().size() <= 0) {
                AdReporter reporter = this.reporter;
                reporter.mainHandler.post(new CallbackResultRunnable3(null, 3));
                return;
            }
            if (new_con.getItemsByType(0).size() > 0) {
                AdDispatcher.getInstance().loadFeed(activity, errorMsg, null);
            }
            if (new_con.getItemsByType(10).size() > 0) {
                AdDispatcher.getInstance().loadSplash(activity, errorMsg, null);
            }
            if (new_con.getItemsByType(4).size() > 0) {
                AdDispatcher.getInstance().loadSession(activity, errorMsg, null);
            }
            if (new_con.getItemsByType(5).size() > 0) {
                AdDispatcher.getInstance().loadInterstitial(activity, errorMsg, null);
            }
            // loadInterstitial loads slots 2 and 5 alike: call it again only when the call above did not run
            if (new_con.getItemsByType(2).size() > 0 && new_con.getItemsByType(5).size() <= 0) {
                AdDispatcher.getInstance().loadInterstitial(activity, errorMsg, null);
            }
            if (new_con.getItemsByType(8).size() > 0) {
                AdDispatcher.getInstance().loadNativeExpress(activity, errorMsg, null);
            }
        } catch (Throwable throwable) {
        }
    }
}
