/*
 * Puts a type-8 template ad on screen and hands its events to a TemplateAdLoaderListener. Like
 * TemplateAdHandler, it takes the first ad of either a freshly loaded list or a cached holder. It
 * differs in three ways. The view is always attached to the activity's content root. Both template
 * and extra ads are destroyed first. The view and the ad go into the manager's containerView and
 * templateAd fields, and the loader does not register itself.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * Shows a template ad (ad type 8) at the bottom of the activity, in the manager's ad view slot; its events go
 * to TemplateAdLoaderListener.
 */
public final class TemplateAdLoader extends TemplateAdListenerBase {
    public final AdManager host;
    public final AdCallback callback;
    public final Activity activity;
    public final String slotId;
    public String adPositionId;
    public String adTitle = "";
    public String adDescription = "";
    /**
     * Stamped by the listener's onAdShow and read by its click report.
     */
    public long loadStartTime;
    public boolean hasTried;
    public boolean isShown;
    public boolean isFinished;
    public boolean isFailed;
    public boolean isPreferred;
    public boolean isReported;
    public View adView;

    public TemplateAdLoader(AdManager host, String adPositionId, Activity activity, String slotId, AdCallback callback) {
        this.host = host;
        this.adPositionId = adPositionId;
        this.activity = activity;
        this.slotId = slotId;
        this.callback = callback;
    }

    @Override
    public final void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        // This holder has no container, so adView stays null and no view is attached on this path.
        TemplateAdHolder holder = new TemplateAdHolder();
        holder.ads = ads;
        onTemplateAd(holder);
    }

    @Override
    public final void onTemplateAd(TemplateAdHolder holder) {
        host.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId,
                1001, "" + AdManager.getAdCounterValue(host, AdUtils.xorToString(new byte[]{}, new byte[]{})));
        MMTemplateAd ad = (holder.ads != null && holder.ads.size() > 0) ? (MMTemplateAd) holder.ads.get(0) : null;
        // An expired ad counts as missing only while pausedFlag is set. Both cases pass code 3 to
        // the callback and report event 3.
        if (ad == null || (host.pausedFlag && ad.isExpired())) {
            host.notifyCallbackFailure(callback, 3);
            host.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, "");
            return;
        }
        // codeId is the tag takeBest chose for a cached ad. With nativeFlag set, the ad config's
        // position id wins.
        adPositionId = codeId;
        if (host.nativeFlag && ad.getConfig() != null) {
            adPositionId = ad.getConfig().adPositionId;
        }
        host.destroyTemplateAds();
        host.destroyExtraAds();
        adView = holder.container;
        if (adView != null) {
            // A cached container may still have a parent, and addView would throw for it, so it is
            // detached first.
            AdManager.removeFromParent(adView);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        // Set even when adView is null, so the manager's previous slot view reference is replaced
        // either way.
        host.containerView = adView;
        host.templateAd = ad;
        String tag = ad.getDspName() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + ad.getWeight();
        // isShown becomes the listener's rewarded flag. The two type-8 frequency checks become its
        // closable and replayable flags.
        ad.showAd(new TemplateAdLoaderListener(this, isShown, tag, host.checkFrequencyRule(8, host.orientationCache, true),
                host.checkFrequencyRule(8, host.sessionCount, true)));
    }

    @Override
    public final void onTemplateAdLoadError(MMAdError error) {
        // The error's externalErrorCode is read directly, so this path expects a non-null error.
        AdUtils.postResultWithMessage(callback, error.externalErrorCode, 3, host.mainHandler);
        host.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, AdUtils.formatAdError(error, ""));
    }
}
