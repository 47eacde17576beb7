package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Field;

import org.json.JSONObject;

public final class GdtBannerListener implements UnifiedBannerADListener {

    public final AdReporter manager;
    public final Activity activity;
    public final String slotId;
    public final AdCallback callback;
    public final ViewGroup container;
    public String adId;
    public String extraInfo;

    public JSONObject adData;

    public GdtBannerListener(final AdReporter manager, final Activity activity, final String slotId, final AdCallback callback, final ViewGroup container) {
        this.manager = manager;
        this.activity = activity;
        this.slotId = slotId;
        this.callback = callback;
        this.container = container;
        this.adId = "";
        this.extraInfo = "";
    }

    @Override
    public final void onADLeftApplication() {
    }

    @Override
    public final void onADClicked() {
        this.manager.reportAdEvent(this.activity, this.slotId, this.adId, AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, AdUtils.optStringSafe(this.adData));
        AdUtils.postResult(this.callback, 4, this.manager.mainHandler);
        this.manager.sessionCache.record(this.adId);
        this.manager.timedCache.record(this.extraInfo);
    }

    @Override
    public final void onADClosed() {
        AdUtils.postResult(this.callback, 2, this.manager.mainHandler);
    }

    @Override
    public final void onADExposure() {
        final UnifiedBannerView view = this.manager.bannerAd;
        JSONObject data;
        if (view != null) {
            try {
                // Walks the SDK's private fields down to the ad's JSON data.
                Class<?> clazz = view.getClass();
                Field field = clazz.getDeclaredField(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                final Object first = field.get(view);
                clazz = first.getClass();
                field = clazz.getDeclaredField(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                final Object second = field.get(first);
                clazz = second.getClass()
                        .getSuperclass();
                field = clazz.getDeclaredField(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                final Object third = field.get(second);
                clazz = third.getClass();
                field = clazz.getDeclaredField(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                final Object fourth = field.get(third);
                clazz = fourth.getClass();
                field = clazz.getDeclaredField(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                final Object fifth = field.get(fourth);
                clazz = fifth.getClass();
                field = clazz.getDeclaredField(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                final Object sixth = field.get(fifth);
                clazz = sixth.getClass();
                field = clazz.getDeclaredField(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                field.setAccessible(true);
                final Object seventh = field.get(sixth);
                if (seventh != null && seventh instanceof JSONObject) {
                    data = (JSONObject) seventh;
                } else {
                    data = null;
                }
            } catch (Throwable e) {
                data = null;
            }
        } else {
            data = null;
        }

        this.adData = data;

        this.adId = AdUtils.getNestedOrStringField(data);

        this.extraInfo = AdUtils.getNestedAdField(this.adData);

        this.manager.reportAdEvent(this.activity, this.slotId, this.adId, AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, "");

        AdUtils.postResult(this.callback, 1, this.manager.mainHandler);
    }

    @Override
    public final void onADReceive() {
        this.manager.destroyBannerAds();
        this.manager.bannerAd = this.manager.bannerAdView;

        if (this.manager.bannerAd != null) {
            this.manager.bannerAd.setBackgroundColor(Color.WHITE);
            boolean initialized = BannerExpressAdLoader.initialized;
            String emptyTag = AdManager.EMPTY_TAG;
            ViewGroup overlay;
            if (AdConfigHolder.instance.isAdEnabled()) {
                int defaultValue = AdSdkUtils.DEFAULT_VALUE;
                if (!ActivityTracker.getInstance().inForeground) {
                    overlay = OverlayManager.getInstance().show(this.activity, Gravity.BOTTOM, this.container);
                    overlay.addView(this.manager.bannerAd);
                    AdReporter.adjustLayoutSize(this.manager, this.activity, this.manager.bannerAd);
                    return;
                }
            }

            this.container.addView(this.manager.bannerAd);
            AdReporter reporter = this.manager;
            AdReporter.adjustLayoutSize(reporter, this.activity, reporter.bannerAd);
        }
    }

    @Override
    public final void onNoAD(AdError error) {
        this.manager.reportAdEvent(this.activity, this.slotId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3,
                error.getErrorCode() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + error.getErrorMsg());
        AdUtils.postResult(this.callback, 3, this.manager.mainHandler);
    }
}
