/*
 * Receives the callbacks of one unified interstitial show and turns each into a report to
 * AdReporter (owner.manager) plus, for most of them, a result code posted to the caller's callback
 * on the manager's main handler. Exposure reports and posts 1, close posts 2 without reporting, a
 * no-ad or render failure reports and posts 3, and the first click reports and posts 4. Later
 * clicks report event 13 but post nothing. onADExposure fills adData, adToken and adPayload, which
 * the click reports depend on, so a click before exposure carries empty values.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public final class InterstitialListener implements UnifiedInterstitialADListener {
    public final AdNativeShowTask owner;
    public final String placementId;
    /**
     * Stays empty until onADExposure reads it from the shown ad.
     */
    public String adToken = "";
    public String adPayload = "";
    public JSONObject adData;
    /**
     * Separates the first click, which notifies the caller, from repeat clicks, which are only
     * reported.
     */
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
                    AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    4, AdUtils.optStringSafe(adData));
            AdUtils.postResult(task.callback, 4, task.manager.mainHandler);
        } else {
            AdNativeShowTask task = owner;
            AdReporter mgr = task.manager;
            Activity activity = task.activity;
            String emptyDefault = AdReporter.emptyDefault;
            mgr.reportAdEvent(activity, placementId, adToken,
                    AdUtils.xorToString(new byte[]{}, new byte[]{}),
                    13, "");
        }
        // Every click, first or repeat, records the token in sessionCache and the payload in
        // timedCache.
        clickCount++;
        owner.manager.sessionCache.record(adToken);
        owner.manager.timedCache.record(adPayload);
    }

    @Override
    public final void onADClosed() {
        AdNativeShowTask task = owner;
        AdUtils.postResult(task.callback, 2, task.manager.mainHandler);
    }

    @Override
    public final void onADExposure() {
        // Reads the fields from the manager's current interstitialAd, so the values describe
        // whichever ad the manager holds at exposure time.
        adData = AdUtils.extractInterstitialJson(owner.manager.interstitialAd);
        JSONObject json = adData;
        adToken = AdUtils.getNestedOrStringField(json);
        adPayload = AdUtils.getNestedAdField(json);
        AdNativeShowTask task = owner;
        task.manager.reportAdEvent(task.activity, placementId, adToken,
                AdUtils.xorToString(new byte[]{}, new byte[]{}),
                1, "");
        AdUtils.postResult(task.callback, 1, task.manager.mainHandler);
    }

    @Override
    public final void onNoAD(AdError error) {
        AdNativeShowTask task = owner;
        AdReporter mgr = task.manager;
        Activity activity = task.activity;
        String decoded = AdUtils.xorToString(new byte[]{}, new byte[]{});
        StringBuilder errMsg = new StringBuilder();
        // The report text is the error code, then a separator string, then the SDK error message.
        errMsg.append(error.getErrorCode());
        errMsg.append(AdUtils.xorToString(new byte[]{}, new byte[]{}));
        errMsg.append(error.getErrorMsg());
        // The token is empty because no ad was received.
        mgr.reportAdEvent(activity, placementId, "", decoded, 3, errMsg.toString());
        AdUtils.postResult(task.callback, 3, task.manager.mainHandler);
    }

    @Override
    public final void onADLeftApplication() {}

    @Override
    public final void onADOpened() {}

    @Override
    public final void onADReceive() {}

    /**
     * A render failure is reported and posted with the same code 3 as a no-fill, with an empty
     * detail string.
     */
    @Override
    public final void onRenderFail() {
        AdNativeShowTask task = owner;
        AdReporter mgr = task.manager;
        Activity activity = task.activity;
        String placementNative = placementId;
        String decoded = AdUtils.xorToString(new byte[]{}, new byte[]{});
        String emptyVal = AdReporter.emptyDefault;
        mgr.reportAdEvent(activity, placementNative, "", decoded, 3, "");
        AdUtils.postResult(task.callback, 3, task.manager.mainHandler);
    }

    @Override
    public final void onRenderSuccess() {}

    @Override
    public final void onVideoCached() {}
}
