package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.gs.mi.AdCallback;
import com.ads.feed.ui.AdBaseView;
import com.ads.feed.ui.AdPopupView;
import com.ads.feed.ui.NativeAdCard;
import com.ads.feed.ui.NativeAdView;

import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONObject;

public final class AdLoaderManager {
    public static volatile AdLoaderManager instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final SampleConfig requestStore = new SampleConfig();
    public final HashMap showCounts = new HashMap();
    public NativeAdCard adView;
    public NativeAdView feedAdView;
    public AdPopupView rewardAdView;

    public static AdLoaderManager getInstance() {
        if (instance == null) {
            synchronized (AdLoaderManager.class) {
                if (instance == null) {
                    instance = new AdLoaderManager();
                }
            }
        }
        return instance;
    }

    public static String digestHex(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance(AdUtils.xorToString(new byte[]{}, new byte[]{})).digest(input.getBytes());
            String out = "";
            for (int i = 0; i < digest.length; i++) {
                String hexString = Integer.toHexString(digest[i] & 255);
                if (hexString.length() == 1) {
                    hexString = AdUtils.xorToString(new byte[]{}, new byte[]{}) + hexString;
                }
                out = out + hexString;
            }
            return out;
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    public static void removeFromParent(AdBaseView view) {
        try {
            ViewParent parent = view.getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(view);
            }
        } catch (Throwable th) {
        }
    }

    public final void loadAdWithLimit(Activity activity, AdCallback cb, String data, String slotId) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsObj = new JSONObject(data);
            String pkg = jsObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String adInfo = jsObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String showType = jsObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            int maxShow = jsObj.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            // Nothing to show when the advertised package is already installed
            if (!TextUtils.isEmpty(pkg) && AdSdkUtils.isPackageInstalled(activity, pkg)) {
                String tag = AdManager.EMPTY_TAG;
                AdConfigHolder.instance.reportAdEvent(activity, "", pkg, adInfo, AdUtils.xorToString(new byte[]{-36, -122, -72, -33, 54, -28, -65, 117, -64, -90, -91, -36, 63, -9, -78}, new byte[]{-72, -17, -53, -81, 90, -123, -58, 49}), slotId, 3, AdUtils.xorToString(new byte[]{11, 40, -29, -95, -68, 75, 1, 47, 107}, new byte[]{-18, -97, 81, 68, 18, -62, -23, -116}));
                mainHandler.post(new AdResultRunnable(cb, 3));
                return;
            }
            // Limit how often the same ad data may be shown
            if (maxShow > 0) {
                String digestKey = digestHex(data);
                if (!TextUtils.isEmpty(digestKey)) {
                    int count = 0;
                    if (showCounts.containsKey(digestKey)) {
                        count = (Integer) showCounts.get(digestKey);
                        if (count >= maxShow) {
                            String tag = AdManager.EMPTY_TAG;
                            AdConfigHolder.instance.reportAdEvent(activity, "", pkg, adInfo, AdUtils.xorToString(new byte[]{-46, -116, -27, -124, 44, 64, -17, -78, -50, -84, -8, -121, 37, 83, -30}, new byte[]{-74, -27, -106, -12, 64, 33, -106, -10}), slotId, 3, AdUtils.xorToString(new byte[]{}, new byte[]{}) + count);
                            mainHandler.post(new AdResultRunnable(cb, 3));
                            return;
                        }
                    }
                    showCounts.put(digestKey, count + 1);
                }
            }
            NativeAdView adView2 = new NativeAdView(activity);
            adView2.bindData(jsObj, new AdClickListener(this, activity, pkg, adInfo, slotId, cb));
            removeCurrentAd();
            if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(showType)) {
                adView2.mainHandler.post(new NativeAdViewClickTask(adView2));
            } else {
                feedAdView = adView2;
                OverlayPopupWindow.dismissCurrent();
                OverlayPopupWindow popupWindow = new OverlayPopupWindow(activity, 60000L);
                OverlayPopupWindow.current = popupWindow;
                popupWindow.showContent(adView2);
            }
        } catch (Throwable th) {
            String tag = AdManager.EMPTY_TAG;
            AdConfigHolder.instance.reportAdEvent(activity, "", "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, "");
            mainHandler.post(new AdResultRunnable(cb, 3));
        }
    }

    public final void showFeedAd(Activity activity, String data, String slotId, ViewGroup container, AdCallback cb) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject jsObj = new JSONObject(data);
            String pkg = jsObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String adInfo = jsObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String showType = jsObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            int maxShow = jsObj.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(pkg) && AdSdkUtils.isPackageInstalled(activity, pkg)) {
                String tag = AdManager.EMPTY_TAG;
                AdConfigHolder.instance.reportAdEvent(activity, "", pkg, adInfo, AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, AdUtils.xorToString(new byte[]{}, new byte[]{}));
                mainHandler.post(new AdResultRunnable(cb, 3));
                return;
            }
            if (maxShow > 0) {
                String digestKey = digestHex(data);
                if (!TextUtils.isEmpty(digestKey)) {
                    int count = 0;
                    if (showCounts.containsKey(digestKey)) {
                        count = (Integer) showCounts.get(digestKey);
                        if (count >= maxShow) {
                            String tag = AdManager.EMPTY_TAG;
                            AdConfigHolder.instance.reportAdEvent(activity, "", pkg, adInfo, AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, AdUtils.xorToString(new byte[]{}, new byte[]{}) + count);
                            mainHandler.post(new AdResultRunnable(cb, 3));
                            return;
                        }
                    }
                    showCounts.put(digestKey, count + 1);
                }
            }
            NativeAdCard card = new NativeAdCard(activity);
            card.bindData(jsObj, new AdClickAction(this, activity, pkg, adInfo, slotId, cb));
            removeAllAds();
            if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(showType)) {
                card.mainHandler.post(new AdClickHandler(card));
                return;
            }
            container.addView(card);
            adView = card;
        } catch (Throwable th) {
            String tag = AdManager.EMPTY_TAG;
            AdConfigHolder.instance.reportAdEvent(activity, "", "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, "");
            mainHandler.post(new AdResultRunnable(cb, 3));
        }
    }

    public final void loadRewardAd(Context context, String data, AdCallback cb, String slotId) {
        if (TextUtils.isEmpty(data) || !(context instanceof Activity)) {
            mainHandler.post(new AdResultRunnable(cb, 3));
            return;
        }
        try {
            JSONObject jsObj = new JSONObject(data);
            String pkg = jsObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            String adInfo = jsObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            jsObj.optString(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            int maxShow = jsObj.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(pkg) && AdSdkUtils.isPackageInstalled(context, pkg)) {
                String tag = AdManager.EMPTY_TAG;
                AdConfigHolder.instance.reportAdEvent(context, "", pkg, adInfo, AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, AdUtils.xorToString(new byte[]{}, new byte[]{}));
                mainHandler.post(new AdResultRunnable(cb, 3));
                return;
            }
            if (maxShow > 0) {
                String digestKey = digestHex(data);
                if (!TextUtils.isEmpty(digestKey)) {
                    int count = 0;
                    if (showCounts.containsKey(digestKey)) {
                        count = (Integer) showCounts.get(digestKey);
                        if (count >= maxShow) {
                            String tag = AdManager.EMPTY_TAG;
                            AdConfigHolder.instance.reportAdEvent(context, "", pkg, adInfo, AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, AdUtils.xorToString(new byte[]{-24, -50, -101, 29, 120, -62, 5, -10, -73, -106, -107, 98}, new byte[]{13, 121, 41, -8, -55, 87, -30, 82}) + count);
                            mainHandler.post(new AdResultRunnable(cb, 3));
                            return;
                        }
                    }
                    showCounts.put(digestKey, count + 1);
                }
            }
            AdPopupView adView2 = new AdPopupView(context);
            adView2.bind(jsObj, new AdClickListener(this, (Activity) context, pkg, adInfo, slotId, cb), new RewardAdErrorListener(this, cb));
            try {
                int value = DefaultStatusHolder.DEFAULT_STATUS;
                OverlayPopupWindow.dismissCurrent();
                AdPopupView previous = rewardAdView;
                if (previous != null) {
                    removeFromParent(previous);
                }
            } catch (Throwable th2) {
            }
            rewardAdView = adView2;
            Activity activity = (Activity) context;
            OverlayPopupWindow.dismissCurrent();
            OverlayPopupWindow popupWindow = new OverlayPopupWindow(activity, 300000L);
            OverlayPopupWindow.current = popupWindow;
            popupWindow.showContent(adView2);
        } catch (Throwable th3) {
            String tag = AdManager.EMPTY_TAG;
            AdConfigHolder.instance.reportAdEvent(context, "", "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, "");
            mainHandler.post(new AdResultRunnable(cb, 3));
        }
    }

    public final void preloadAd(Activity activity, AdCallback cb) {
        String tag = AdManager.EMPTY_TAG;
        AdConfigHolder.instance.fetchKeyConfig(activity, AdUtils.xorToString(new byte[]{}, new byte[]{}), new JsonResponseHandler(this, cb, activity));
    }

    public final void removeCurrentAd() {
        try {
            int value = DefaultStatusHolder.DEFAULT_STATUS;
            OverlayPopupWindow.dismissCurrent();
            NativeAdView current = feedAdView;
            if (current != null) {
                removeFromParent(current);
            }
        } catch (Throwable th) {
        }
    }

    public final void removeAllAds() {
        try {
            NativeAdCard current = adView;
            if (current != null) {
                removeFromParent(current);
            }
            ViewGroup contentLayout = OverlayManager.getInstance().contentLayout;
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
        } catch (Throwable th) {
        }
    }
}
