/*
 * Takes the first loaded feed ad and works out its position id, title and adId, reporting an info
 * event when allowed. It builds a FeedAdCallbackListener behind a FeedAdListenerProxy and an
 * AdPresenter for the ending. It then adds either a full-screen or a card view to the activity's
 * content view. The ad and view are stored on the controller so later destroy calls can remove
 * them. Load errors and failed checks post result 3 and report event 3.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.feed.ui.FeedAdView;
import com.ads.feed.ui.FullScreenFeedAdView;
import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

/**
 * Loads a feed ad and shows it over the activity: as a centred card (ad type 3, FeedAdView) or full screen
 * (ad type 10, FullScreenFeedAdView, which ends itself after 5 s); its events go to FeedAdCallbackListener.
 */
public final class FeedAdRenderer extends FeedAdListenerBase {
    public final AdManager controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String requestId;
    public final int adType;
    public String positionId;
    public String title;
    public String adId;
    public boolean isLoaded;
    public boolean isRendering;
    public boolean isReady;
    public boolean hasApp;
    public boolean hasShown;

    public FeedAdRenderer(AdManager controller, String positionId, Activity activity, String requestId,
                          AdCallback callback, int adType) {
        this.controller = controller;
        this.positionId = positionId;
        this.activity = activity;
        this.requestId = requestId;
        this.callback = callback;
        this.adType = adType;
    }

    @Override
    public final void onFeedAdLoadError(MMAdError error) {
        // The caller gets result 3 together with the SDK's external error code.
        AdUtils.postResultWithMessage(callback, error.externalErrorCode, 3, controller.mainHandler);
        controller.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), requestId, 3, AdUtils.formatAdError(error, ""));
    }

    @Override
    public final void onFeedAdLoaded(List<MMFeedAd> ads) {
        // Each successful load first reports event 1001, with the controller's ad counter value as
        // the detail.
        controller.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), requestId,
                1001, "" + AdManager.getAdCounterValue(controller, AdUtils.xorToString(new byte[]{}, new byte[]{})));
        MMFeedAd ad = (ads != null && ads.size() > 0) ? ads.get(0) : null;
        // A missing ad always fails, but an expired ad fails only while pausedFlag is set.
        if (ad == null || (controller.pausedFlag && ad.isExpired())) {
            controller.notifyCallbackFailure(callback, 3);
            controller.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), requestId, 3, "");
            return;
        }
        // The position id defaults to the slot's code id and is replaced by the ad config's
        // position id only when nativeFlag is set and a config exists.
        positionId = codeId;
        if (controller.nativeFlag && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }
        Object info = AdHelper.getFeedAdInfo(ad);
        if (info != null) {
            title = AdHelper.stringOrEmpty(info);
            adId = AdHelper.stringOf(info);
            // adId is checked as a package name, so hasApp is true only when an app with that
            // package is installed.
            hasApp = AdSdkUtils.isPackageInstalled(activity, adId);
            // The info event is reported only when ads are enabled and the frequency rule for this
            // ad type passes.
            if (controller.isAdEnabled() && controller.checkFrequencyRule(adType, controller.userKey, true)) {
                AdManager.reportObjectEvent(controller, info);
            }
        }
        if (TextUtils.isEmpty(title)) {
            // The ad's own title is the fallback when the info gave none.
            title = ad.getTitle();
        }
        // The tag is the DSP name, a separator and the weight, for example "dsp", "|" and 5 give
        // "dsp|5" if the separator were "|".
        String tag = ad.getDspName() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + ad.getWeight();
        FeedAdListenerProxy proxy = new FeedAdListenerProxy(new FeedAdCallbackListener(this, tag, ad.getInteractionType()));
        AdPresenter presenter = new AdPresenter(controller, callback, activity, positionId, title, adId, requestId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        try {
            // Type 10 first removes the previous full-screen feed ad; any other type first removes
            // template and extra ads. Each kind then replaces only its own earlier view.
            if (adType == 10) {
                controller.destroyFeedAd();
                FullScreenFeedAdView view = new FullScreenFeedAdView(activity);
                view.bindAd(ad, proxy, new DelegateHolder(presenter));
                content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                controller.fullFeedAd = ad;
                controller.fullFeedView = view;
            } else {
                controller.destroyTemplateAds();
                controller.destroyExtraAds();
                FeedAdView view = new FeedAdView(activity);
                view.bind(ad, proxy, new ActionClickListener(presenter));
                content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                controller.feedAdB = ad;
                controller.containerView = view;
            }
        } catch (Throwable t) {
            // the view could not be built: the ad is dropped and the caller told
            ad.destroy();
            controller.notifyCallbackFailure(callback, 3);
            controller.reportAdEvent(activity, positionId, title, adId, AdUtils.xorToString(new byte[]{}, new byte[]{}), requestId, 3, String.valueOf(t));
        }
    }
}
