/*
 * Loads a CSJ rewarded video for an activity and decides whether to show it. On load, it stores
 * the ad on the CSJ ad manager and reads a JSON description of the ad to get a token and a type.
 * It then either shows the ad with a TtRewardVideoListener bound to this loader, or reports result
 * 3 to the callback. Load errors are reported with the code id and also end in result 3.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

// Rewarded video load listener: stores the ad, applies the type-4 rule and shows it
// (the CSJ twin of FullScreenVideoListener and of the Xiaomi RewardVideoAdListenerBase users)
public final class RewardVideoLoader extends BaseConfig implements TTAdNative.RewardVideoAdListener {
    public final CsjAdManager adRequester;
    public final Activity activity;
    public final AdCallback callback;
    /**
     * These three are filled from the loaded ad's JSON and stay empty until a load succeeds.
     */
    public String adType = "";
    public String adToken = "";
    public String adData = "";
    public boolean cached = false;
    public boolean rewarded = false;
    public boolean reported = false;
    public boolean skipped = false;

    public RewardVideoLoader(Activity activity, AdCallback callback, CsjAdManager adRequester) {
        this.activity = activity;
        this.callback = callback;
        this.adRequester = adRequester;
    }

    @Override
    public void onError(int code, String message) {
        // A non-zero code is formatted through StringUtil; code 0 sends the SDK's message instead.
        adRequester.reportEvent(activity, codeId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, code != 0 ? StringUtil.formatError(code, "") : message);
        callback.result(3);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        adRequester.rewardVideoAd = ad;
        // The manager's rewardVideoAd is set first, so a null ad also clears it.
        if (ad == null) {
            adRequester.postCallback(callback, 3);
            return;
        }
        adData = AdUtils.getRewardVideoAdJson(ad);
        adToken = AdUtils.parseJsonField(adData);
        adType = AdUtils.parseJsonMessage(adData);
        // cached is true when AdUtils accepts the token as a valid URL.
        cached = AdUtils.isValidUrl(adToken);
        AdManager manager = AdConfigHolder.instance;
        // The ad is dropped with result 3 when ads are enabled and the type-4 frequency rule
        // matches for the user, and either the token is not a URL or it names an installed
        // package.
        if (manager.isAdEnabled() && manager.checkFrequencyRule(4, manager.userKey, true)
                && (!cached || AdSdkUtils.isPackageInstalled(activity, adToken))) {
            adRequester.postCallback(callback, 3);
            return;
        }
        ad.setRewardAdInteractionListener(new TtRewardVideoListener(this));
        ad.showRewardVideoAd(activity);
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
    }
}
