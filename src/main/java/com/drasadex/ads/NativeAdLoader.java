/*
 * Handles the load outcome for a native feed ad in one placement. On error it reports a failure
 * event through the AdReporter and posts result 3 to the callback on the reporter's main handler.
 * On success it destroys banner ads and stores the first returned ad on the reporter. It then
 * builds a NativeAdLayout, adds it to the container, sizes it, registers an event handler, binds
 * the ad to the clickable views and calls bindVideo. Any throwable during success handling is
 * reported and becomes the same result 3.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.ads.feed.ui.NativeAdLayout;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

public final class NativeAdLoader implements AdLoadListener {

    // fields
    public final AdReporter owner;
    public final Activity activity;
    public final String placementId;
    public final AdCallback callback;
    public final ViewGroup container;
    /**
     * Title of the bound ad, read from the SDK object after binding; it stays null until a layout
     * is built.
     */
    public String title;

    public NativeAdLoader(AdReporter owner,
                          Activity activity,
                          String placementId,
                          AdCallback callback,
                          ViewGroup container) {

        this.owner = owner;
        this.activity = activity;
        this.placementId = placementId;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public final void onError(int errorCode, String msg) {

        AdReporter adMgr = this.owner;
        Activity act = this.activity;
        String posId = this.placementId;
        AdCallback cb = this.callback;

        String dummy1 = "";
        byte[] seed1 = new byte[]{};
        byte[] seed2 = new byte[]{};
        String encoded = AdUtils.xorToString(seed1, seed2);

        // Report failure event
        adMgr.reportAdEvent(act, posId, dummy1, encoded, 3,
                errorCode + AdUtils.xorToString(new byte[]{}, new byte[]{}) + msg);

        // Notify callback
        AdUtils.postResult(cb, 3, owner.mainHandler);
    }

    @Override
    public final void onResult(String adId, NativeAdLoadListener nativeData) {

        try {
            // Destroy banners first
            AdReporter mgr = this.owner;
            mgr.destroyBannerAds();

            List<NativeUnifiedADData> ads = nativeData.ads;

            if (ads != null && ads.size() > 0) {
                mgr.nativeAd = ads.get(0);
            }

            AdReporter mgr2 = this.owner;

            // The layout is built only when the reporter holds an ad, either from this result or
            // kept from an earlier one.
            if (mgr2.nativeAd != null) {
                // Creates the container
                NativeAdLayout layout = new NativeAdLayout(this.activity);

                // Bind ad to the custom view
                layout.bindAd(mgr2.nativeAd, new ButtonClickListener(this));

                ViewGroup root = this.container;
                root.addView(layout);

                AdReporter owner = this.owner;
                Activity act = this.activity;

                // The layout is already in the container when it is sized. Only afterwards is it
                // stored as the reporter's containerView.
                AdReporter.adjustLayoutSize(owner, act, layout);

                owner = this.owner;
                owner.containerView = layout;

                this.title = owner.nativeAd.getTitle();

                NativeUnifiedADData gdtData = this.owner.nativeAd;

                NativeAdEventHandler handler = new NativeAdEventHandler(this, adId);

                // The event handler is registered before bindAdToView, and it carries this loader
                // and the ad id.
                gdtData.setNativeAdEventListener(handler);

                List<View> clickables = layout.getClickableViews();

                this.owner.nativeAd.bindAdToView(this.activity, layout, null, clickables);

                layout.bindVideo();
            }
        } catch (Throwable throwable) {
            AdReporter mgr = this.owner;
            mgr.reportAdEvent(this.activity, this.placementId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, throwable.getMessage());
            AdUtils.postResult(this.callback, 3, this.owner.mainHandler);
        }
    }
}
