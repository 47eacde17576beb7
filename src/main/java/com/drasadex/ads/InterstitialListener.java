package com.drasadex.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public final class InterstitialListener implements UnifiedInterstitialADListener {
    public final AdNativeShowTask owner;
    public final String placementId;
    public String adToken = "";
    public String adPayload = "";
    public JSONObject adData;
    public int clickCount = 0;

    public InterstitialListener(AdNativeShowTask owner, String placementId) {
        this.owner = owner;
        this.placementId = placementId;
    }

    @Override
    public final void onADClicked() {
        if (clickCount == 0) {
            AdNativeShowTask task = owner;
            task.manager.reportAdEvent(task.activity, placementId, adToken,
                    AdSdkHelper.xorToString(new byte[]{}, new byte[]{}),
                    4, AdSdkHelper.optStringSafe(adData));
            AdSdkHelper.postResult(task.callback, 4, task.manager.mainHandler);
        } else {
            AdNativeShowTask task = owner;
            AdManager mgr = task.manager;
            Activity activity = task.activity;
            String nativeFlag = AdManager.emptyDefault;
            mgr.reportAdEvent(activity, placementId, adToken,
                    AdSdkHelper.xorToString(new byte[]{}, new byte[]{}),
                    13, "");
        }
        clickCount++;
        owner.manager.sessionCache.record(adToken);
        owner.manager.timedCache.record(adPayload);
    }

    @Override
    public final void onADClosed() {
        AdNativeShowTask task = owner;
        AdSdkHelper.postResult(task.callback, 2, task.manager.mainHandler);
    }

    @Override
    public final void onADExposure() {
        adData = AdSdkHelper.extractInterstitialJson(owner.manager.interstitialAd);
        JSONObject json = adData;
        adToken = AdSdkHelper.getNestedOrStringField(json);
        adPayload = AdSdkHelper.getNestedAdField(json);
        AdNativeShowTask task = owner;
        task.manager.reportAdEvent(task.activity, placementId, adToken,
                AdSdkHelper.xorToString(new byte[]{}, new byte[]{}),
                1, "");
        AdSdkHelper.postResult(task.callback, 1, task.manager.mainHandler);
    }

    @Override
    public final void onNoAD(AdError error) {
        AdNativeShowTask task = owner;
        AdManager mgr = task.manager;
        Activity activity = task.activity;
        String decoded = AdSdkHelper.xorToString(new byte[]{}, new byte[]{});
        StringBuilder errMsg = new StringBuilder();
        errMsg.append(error.getErrorCode());
        errMsg.append(AdSdkHelper.xorToString(new byte[]{}, new byte[]{}));
        errMsg.append(error.getErrorMsg());
        mgr.reportAdEvent(activity, placementId, "", decoded, 3, errMsg.toString());
        AdSdkHelper.postResult(task.callback, 3, task.manager.mainHandler);
    }

    @Override
    public final void onADLeftApplication() {}

    @Override
    public final void onADOpened() {}

    @Override
    public final void onADReceive() {}

    @Override
    public final void onRenderFail() {
        AdNativeShowTask task = owner;
        AdManager mgr = task.manager;
        Activity activity = task.activity;
        String placementNative = placementId;
        String decoded = AdSdkHelper.xorToString(new byte[]{}, new byte[]{});
        String emptyVal = AdManager.emptyDefault;
        mgr.reportAdEvent(activity, placementNative, "", decoded, 3, "");
        AdSdkHelper.postResult(task.callback, 3, task.manager.mainHandler);
    }

    @Override
    public final void onRenderSuccess() {}

    @Override
    public final void onVideoCached() {}
}
