/*
 * Puts a type-7 template ad on screen and reports its lifecycle through AdManager. An ad arrives
 * either as a list from the mediation SDK, which onTemplateAdLoaded wraps in a TemplateAdHolder
 * with no container, or as a cached holder whose container the ad was rendered into. Both paths
 * meet in onTemplateAd. That method checks the first ad, picks the position id, clears type-0
 * views and attaches the container. It then registers itself as the manager's templateAdHandler
 * and starts showing the ad. releaseView undoes the attachment and the registration, and can also
 * destroy the ad.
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
 * Shows a template ad (ad type 7) in the caller's container, or at the bottom of the activity; its events go to
 * TemplateAdListener.
 */
public final class TemplateAdHandler extends TemplateAdListenerBase {
    public final AdManager adManager;
    public final AdCallback callback;
    public final Activity activity;
    public final String slotId;
    public final ViewGroup container;
    /**
     * Starts as the constructor's value and is overwritten in onTemplateAd once an ad is accepted.
     */
    public String positionId;
    public String adId = "";
    public String adSource = "";
    public long requestTime;
    public boolean templateLoaded;
    public boolean adFilled;
    public boolean disposed;
    public boolean requestSent;
    public boolean adShown;
    public boolean impressionReported;
    /**
     * The container the ad renders into. It is null when the ad came straight through
     * onTemplateAdLoaded.
     */
    public View templateView;
    public MMTemplateAd templateAd;

    public TemplateAdHandler(AdManager adManager, String positionId, Activity activity, String slotId,
                             AdCallback callback, ViewGroup container) {
        this.adManager = adManager;
        this.positionId = positionId;
        this.activity = activity;
        this.slotId = slotId;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public final void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        // A holder built here has no container, so on this path onTemplateAd attaches no view and
        // only shows the ad.
        TemplateAdHolder holder = new TemplateAdHolder();
        holder.ads = ads;
        onTemplateAd(holder);
    }

    @Override
    public final void onTemplateAd(TemplateAdHolder holder) {
        // Event 1001 is reported as soon as an ad arrives, before it is checked, so it is counted
        // even when the ad is then rejected.
        adManager.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId,
                1001, "" + AdManager.getAdCounterValue(adManager, AdUtils.xorToString(new byte[]{}, new byte[]{})));
        // Only the first ad is used. A null or empty list leaves ad null.
        MMTemplateAd ad = (holder.ads != null && holder.ads.size() > 0) ? (MMTemplateAd) holder.ads.get(0) : null;
        // An expired ad is rejected only while pausedFlag is set. Either rejection passes code 3
        // to the callback and reports event 3.
        if (ad == null || (adManager.pausedFlag && ad.isExpired())) {
            adManager.notifyCallbackFailure(callback, 3);
            adManager.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, "");
            return;
        }
        // codeId comes from BaseConfig; when the ad is taken from the preload cache, takeBest sets
        // it to that ad's tag. With nativeFlag set, the ad config's own position id replaces it.
        positionId = codeId;
        if (adManager.nativeFlag && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }
        // Type-0 views are destroyed before this ad's view is added.
        adManager.destroyViewsByType(0);
        templateAd = ad;
        templateView = holder.container;
        if (templateView != null) {
            // On Android, addView throws for a view that still has a parent, so a reused container
            // is detached first.
            AdManager.removeFromParent(templateView);
            if (container != null) {
                // With a caller container the ad fills its width; otherwise it is pinned
                // bottom-centre over the activity's content root.
                container.addView(templateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(templateView,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            }
        }
        adManager.templateAdHandler = this;
        String tag = ad.getDspName() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + ad.getWeight();
        ad.showAd(new TemplateAdListener(this, tag, adManager.checkFrequencyRule(7, adManager.orientationCache, true),
                adManager.checkFrequencyRule(7, adManager.sessionCount, true)));
    }

    @Override
    public final void onTemplateAdLoadError(MMAdError error) {
        AdUtils.postResultWithMessage(callback, error.externalErrorCode, 3, adManager.mainHandler);
        adManager.reportAdEvent(activity, codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), slotId, 3, AdUtils.formatAdError(error, ""));
    }

    /** Takes the ad off the screen; with {@code destroy} the ad is dropped too. */
    public final void releaseView(boolean destroy) {
        AdManager.removeFromParent(templateView);
        templateView = null;
        // Clears the registration only while it still points here, so releasing an older handler
        // does not unregister a newer one.
        if (adManager.templateAdHandler == this) {
            adManager.templateAdHandler = null;
        }
        // Without destroy the ad object is kept, and only its view leaves the screen.
        if (destroy && templateAd != null) {
            templateAd.destroy();
            templateAd = null;
        }
    }
}
