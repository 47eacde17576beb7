/*
 * Shows a feed card for an owner. On a result it clears the owner's previous interstitial and ads,
 * wraps the first ad in a TencentNativeAdView and adds it to the activity inside a full-screen
 * frame. It then binds the ad's events and clicks. Errors, empty results and any Throwable while
 * building all report event 3 and post result 3 on the owner's main handler.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.ads.feed.ui.TencentNativeAdView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** Load callback of the GDT feed popup (slot 3), twin of NativeAdLoader: shows a TencentNativeAdView card. */
public final class FeedAdRenderListener implements AdLoadListener {
    public final AdReporter owner;
    public final Activity activity;
    public final String posId;
    public final AdCallback callback;
    public final int ratio;

    public FeedAdRenderListener(AdReporter owner, Activity activity, String posId, AdCallback callback, int ratio) {
        this.owner = owner;
        this.activity = activity;
        this.posId = posId;
        this.callback = callback;
        this.ratio = ratio;
    }

    @Override
    public final void onError(int errorCode, String msg) {
        // The detail joins the error code, a separator and the message.
        this.owner.reportAdEvent(this.activity, this.posId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3,
                errorCode + AdUtils.xorToString(new byte[]{}, new byte[]{}) + msg);
        AdUtils.postResult(this.callback, 3, this.owner.mainHandler);
    }

    @Override
    public final void onResult(String adId, NativeAdLoadListener item) {
        try {
            // The previous interstitial and ads are cleared before the empty check, so an empty
            // result also removes what was on screen.
            this.owner.closeInterstitial();
            this.owner.destroyAllAds();
            if (item.ads == null || item.ads.size() == 0) {
                // An empty result is routed through onError with code 0 and an empty message, so
                // the caller gets result 3.
                onError(0, "");
                return;
            }
            NativeUnifiedADData ad = item.ads.get(0);
            this.owner.nativeFeedAd = ad;
            TencentNativeAdView view = new TencentNativeAdView(this.activity);
            view.bindAd(ad, new OwnerClickListener(this));
            DisplayMetrics dm = this.activity.getResources().getDisplayMetrics();
            FrameLayout popup = new FrameLayout(this.activity);
            // The card width is the screen's shorter side: a 1080x2340 screen gives 1080 in both
            // orientations. Height wraps the content, and the owner's gravity places the card.
            popup.addView(view, new FrameLayout.LayoutParams(Math.min(dm.widthPixels, dm.heightPixels), FrameLayout.LayoutParams.WRAP_CONTENT, this.owner.gravity));
            this.activity.addContentView(popup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The frame is stored on the owner as its interstitial container.
            this.owner.interstitialContainer = popup;
            ad.setNativeAdEventListener(new NativeAdListener(this, this.posId, adId));
            // Binding connects the ad to the card's container and its clickable views, so the SDK
            // tracks impressions and clicks.
            ad.bindAdToView(this.activity, view.getNativeAdContainer(), null, view.getClickableViews());
            if (ad.getAdPatternType() == 2) {
                // Ads with pattern type 2 also get the media view, bound with default video
                // options and a media listener that does nothing.
                ad.bindMediaView(view.getMediaView(), new VideoOption.Builder().build(), new NoOpMediaListener());
            }
        } catch (Throwable throwable) {
            // Any failure while building or binding ends with the throwable's message reported and
            // result 3.
            this.owner.reportAdEvent(this.activity, this.posId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, throwable.getMessage());
            AdUtils.postResult(this.callback, 3, this.owner.mainHandler);
        }
    }
}
