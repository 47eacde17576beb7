/*
 * Handles a full-screen video load from the bytedance SDK for a CsjAdManager. It stores the ad on
 * the holder, pulls id, price and type strings from the ad's JSON, and then either posts failure
 * code 3 or attaches TtFullScreenVideoListener and shows the ad on the activity. Load errors are
 * reported as event 3 and passed straight to the callback.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class FullScreenVideoLoader extends FullScreenVideoAdBridge {
    public final CsjAdManager holder;
    public final Activity activity;
    public final AdCallback callback;
    public boolean loaded = false;
    public boolean shown = false;
    public boolean closed = false;
    public String adId = "", adPrice = "", adType = "";
    public boolean cached = false;

    public FullScreenVideoLoader(Activity activity, AdCallback callback, CsjAdManager holder) {
        this.holder = holder;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Stored before the null check, so a null load also replaces the holder's previous ad with
        // null.
        holder.interstitialAd = ad;
        if (ad == null) {
            holder.postCallback(callback, 3);
            return;
        }
        // adType keeps the raw JSON text, and adId and adPrice are both parsed from it.
        adType = AdUtils.getFullScreenAdJson(ad);
        adId = AdUtils.parseJsonField(adType);
        adPrice = AdUtils.parseJsonMessage(adType);

        cached = AdUtils.isValidUrl(adId);
        // When ads are enabled and frequency rule 5 passes for userKey, the ad is dropped with
        // code 3 unless adId is a valid URL and isPackageInstalled returns false for it. Otherwise
        // every non-null ad is shown.
        if (AdConfigHolder.instance.isAdEnabled() && AdConfigHolder.instance.checkFrequencyRule(5, AdConfigHolder.instance.userKey, true)) {
            if (!cached || AdSdkUtils.isPackageInstalled(activity, adId)) {
                holder.postCallback(callback, 3);
                return;
            }
        }

        // The listener is attached before the show call, so events raised by showing reach
        // TtFullScreenVideoListener along with this loader's fields.
        holder.interstitialAd.setFullScreenVideoAdInteractionListener(new TtFullScreenVideoListener(this));
        holder.interstitialAd.showFullScreenVideoAd(activity);
    }

    @Override
    public final void onError(int code, String message) {
        // A nonzero code is formatted through StringUtil.formatError, and code 0 keeps the SDK
        // message. The callback is then called directly, on the SDK's thread, not through
        // postCallback.
        String errorDetail = code != 0 ? StringUtil.formatError(code, "") : message;
        holder.reportEvent(activity, codeId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, errorDetail);
        callback.result(3);
    }

    @Override
    public final void onFullScreenVideoCached() {}

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {}
}
