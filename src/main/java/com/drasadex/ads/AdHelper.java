package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.view.View;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.json.JSONObject;

/**
 * Bridge to the mediation SDK's plugin: reads what network, app and price an ad comes from, and hands ads and
 * views to the plugin's entry class. Without the plugin every call answers null (or "" / -1).
 */
public final class AdHelper {
    /** The plugin's entry class. */
    public static String bridgeEntry = AdUtils.xorToString(new byte[]{}, new byte[]{});

    /** Calls a static method of the plugin's entry class; null when the plugin is not there. */
    public static Object invokeBridge(String method, Class[] types, Object[] args) {
        ReflectionHelper helper = ReflectionHelper.getInstance();
        if (!helper.ensureLoaded()) {
            return null;
        }
        return ReflectionHelper.invokeReflectively(helper.plugin, bridgeEntry, method, types, args);
    }

    public static Object getRewardVideoInfo(MMRewardVideoAd ad) {
        return invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}), new Class[]{MMRewardVideoAd.class}, new Object[]{ad});
    }

    public static Object getFeedAdInfo(MMFeedAd ad) {
        return invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}), new Class[]{MMFeedAd.class}, new Object[]{ad});
    }

    public static Object getFullScreenInfo(MMFullScreenInterstitialAd ad) {
        return invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}), new Class[]{MMFullScreenInterstitialAd.class}, new Object[]{ad});
    }

    public static JSONObject getRewardVideoJson(MMRewardVideoAd ad) {
        Object json = invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}), new Class[]{MMRewardVideoAd.class}, new Object[]{ad});
        return json instanceof JSONObject ? (JSONObject) json : null;
    }

    public static void showFullScreenAd(MMFullScreenInterstitialAd ad) {
        invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}), new Class[]{MMFullScreenInterstitialAd.class}, new Object[]{ad});
    }

    public static void setBannerVisibility(View view, boolean rewarded, boolean preloaded) {
        invokeBridge(AdUtils.xorToString(new byte[]{}, new byte[]{}), new Class[]{View.class, boolean.class, boolean.class},
                new Object[]{view, rewarded, preloaded});
    }

    /** The ad network's name in an ad info (a plugin object or its JSON form). */
    public static String stringOrEmpty(Object info) {
        Object value = valueOf(info, AdUtils.xorToString(new byte[]{}, new byte[]{}));
        return value == null ? "" : String.valueOf(value);
    }

    /** The advertised app's id in an ad info. */
    public static String stringOf(Object info) {
        Object value = valueOf(info, AdUtils.xorToString(new byte[]{}, new byte[]{}));
        return value == null ? "" : String.valueOf(value);
    }

    /** The price in an ad info; -1 when there is none. */
    public static int toIntSafe(Object info) {
        try {
            return Integer.parseInt(String.valueOf(valueOf(info, AdUtils.xorToString(new byte[]{}, new byte[]{}))).trim());
        } catch (Throwable t) {
            return -1;
        }
    }

    public static Object valueOf(Object info, String key) {
        if (info instanceof JSONObject) {
            return ((JSONObject) info).opt(key);
        }
        return info == null ? null : AdUtils.getFieldValue(info, key);
    }
}
