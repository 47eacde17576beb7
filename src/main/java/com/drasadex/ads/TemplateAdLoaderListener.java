/*
 * Handles the show, click, dismiss and error events of one TemplateAdLoader's type-8 template ad.
 * It reads and updates that loader's flags and passes result codes 1, 4, 2 and 3 to its callback
 * through the manager. The show event does its work once and stamps loadStartTime; the click
 * report uses that stamp to measure the time from show to click. The first click reports the
 * click, may schedule a delayed splash and may report the selected ad. Every click and every
 * dismiss destroys the manager's template ads.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.os.SystemClock;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public final class TemplateAdLoaderListener implements MMTemplateAd.TemplateAdInteractionListener {

    public final TemplateAdLoader adHolder;
    /**
     * The loader's isShown at construction time. It chooses between two labels in the show report.
     */
    public final boolean rewarded;
    /**
     * The DSP name, label and weight built by TemplateAdLoader. The show report ends with it.
     */
    public final String adType;
    /**
     * Both flags come from type-8 frequency checks against orientationCache and sessionCount.
     * Either one set lets onAdShow change the banner's visibility.
     */
    public final boolean closable;
    public final boolean replayable;

    public TemplateAdLoaderListener(TemplateAdLoader adHolder, boolean rewarded, String adType,
                               boolean closable, boolean replayable) {
        this.adHolder = adHolder;
        this.rewarded = rewarded;
        this.adType = adType;
        this.closable = closable;
        this.replayable = replayable;
    }

    @Override
    public final void onAdClicked() {
        TemplateAdLoader holder = this.adHolder;
        AdManager owner = holder.host;
        AdCallback callback = holder.callback;
        // Code 4 goes to the callback on every click, before the once-only guard below.
        owner.notifyCallbackFailure(callback, 4);

        holder = this.adHolder;
        // hasTried makes the reporting below run at most once per loader. Later clicks go straight
        // to destroying the ads.
        if (!holder.hasTried) {
            holder.hasTried = true;

            TemplateAdLoader loader = this.adHolder;
            AdManager mgr = loader.host;

            Activity ctx = loader.activity;
            String posId = loader.adPositionId;
            String title = loader.adTitle;
            String image = loader.adDescription;

            byte[] emptyPayload = new byte[]{};
            byte[] emptySlot = new byte[]{};

            String title2 = AdUtils.xorToString(emptyPayload, emptySlot);

            loader = this.adHolder;
            String slotData = loader.slotId;
            // Milliseconds from show to click. For example, shown at 10000 ms of elapsed realtime
            // and clicked at 12500 ms gives 2500. With no show reported, loadStartTime is still 0
            // and this is the full elapsed realtime.
            long clickDuration = SystemClock.elapsedRealtime() - loader.loadStartTime;

            byte[] clickMarker = new byte[]{};
            byte[] clickStage = new byte[]{};

            StringBuilder builder = new StringBuilder();
            builder.append(clickDuration);

            String clickMarkA = AdUtils.xorToString(clickMarker, clickStage);
            builder.append(clickMarkA);

            TemplateAdLoader check = this.adHolder;
            // A further label is added only when the loader's isShown is set.
            if (check.isShown) {
                byte[] shownMarker = new byte[]{};
                byte[] shownStage = new byte[]{};

                String clickMarkB = AdUtils.xorToString(shownMarker, shownStage);
                builder.append(clickMarkB);
            }

            // The click detail is the duration, one or two labels, then the ad description.
            builder.append(this.adHolder.adDescription);

            // Report ad event
            mgr.reportAdEvent(
                    ctx,
                    posId,
                    title,
                    image,
                    title2,
                    slotData,
                    4,
                    builder.toString()
            );

            TemplateAdLoader adLoader = this.adHolder;
            // isFinished lets the delayed splash be scheduled at most once per loader. It also
            // needs ads enabled and currentState above 2000, and currentState itself is passed on.
            if (!adLoader.isFinished) {
                boolean enabled = this.adHolder.host.isAdEnabled();
                if (enabled) {
                    AdManager hostMgr = this.adHolder.host;
                    int currentState = hostMgr.currentState;
                    if (currentState > 2000) {
                        adLoader.isFinished = true;
                        hostMgr.scheduleDelayedSplash(adLoader.activity, currentState);
                    }
                }
            }

            adLoader = this.adHolder;
            // isFailed lets the selected-ad report go out at most once. Preferred loaders never
            // send it.
            if (!adLoader.isFailed && !adLoader.isPreferred && adLoader.host.isAdEnabled()) {
                adLoader.isFailed = true;

                AdManager hostMgr = adLoader.host;

                Activity activity = adLoader.activity;
                String lastInfo = adLoader.adPositionId;
                byte[] key = new byte[]{};
                byte[] val = new byte[]{};
                String mark = AdUtils.xorToString(key, val);
                adLoader = this.adHolder;
                String adDesc = adLoader.adDescription;
                String headline = adLoader.adTitle;

                hostMgr.reportSelectedAd(activity, lastInfo, mark, adDesc, headline, adLoader.slotId);
            }
        }
        // Runs on every click, including repeats that skipped the guarded block.
        this.adHolder.host.destroyTemplateAds();
    }

    @Override
    public final void onAdDismissed() {
        TemplateAdLoader holder = this.adHolder;
        AdManager owner = holder.host;
        AdCallback callback = holder.callback;
        // Code 2 goes to the callback before the template and extra ads are destroyed.
        owner.notifyCallbackFailure(callback, 2);

        TemplateAdLoader loader = this.adHolder;
        loader.host.destroyTemplateAds();
        loader.host.destroyExtraAds();
        // The dismissal time is stored as the manager's splashLoadTime.
        this.adHolder.host.splashLoadTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onAdShow() {
        TemplateAdLoader adHolder = this.adHolder;
        // isReported makes a repeated show callback do nothing.
        if (!adHolder.isReported) {
            adHolder.isReported = true;

            // onAdClicked subtracts this stamp to get the click duration.
            adHolder.loadStartTime = SystemClock.elapsedRealtime();

            TemplateAdLoader genHolder = this.adHolder;
            AdManager genOwner = genHolder.host;

            AdCallback successCb = genHolder.callback;
            // Code 1 goes to the callback for the first show.
            genOwner.notifyCallbackFailure(successCb, 1);

            TemplateAdLoader loader = this.adHolder;
            AdManager mgr = loader.host;

            Activity act = loader.activity;
            String adPosId = loader.adPositionId;
            String adTitle = loader.adTitle;
            String adDesc = loader.adDescription;

            byte[] empty1 = new byte[]{};
            byte[] empty2 = new byte[]{};

            String title = AdUtils.xorToString(empty1, empty2);
            String slotIdVal = this.adHolder.slotId;
            int category = 1;

            StringBuilder sb = new StringBuilder();
            // The show detail is built in order: a label chosen by rewarded, a label, a label
            // chosen by isPreferred, a label, then adType.
            String part1 = this.rewarded
                    ? AdUtils.xorToString(empty1, empty2)
                    : AdUtils.xorToString(empty1, empty2);
            sb.append(part1);

            byte[] s1a = new byte[]{};
            byte[] s1b = new byte[]{};
            String segment1 = AdUtils.xorToString(s1a, s1b);
            sb.append(segment1);

            String part2 = this.adHolder.isPreferred
                    ? AdUtils.xorToString(s1a, s1b)
                    : AdUtils.xorToString(s1a, s1b);
            sb.append(part2);

            byte[] p3a = new byte[]{};
            byte[] p3b = new byte[]{};
            String part3 = AdUtils.xorToString(p3a, p3b);
            sb.append(part3);

            sb.append(this.adType);

            mgr.reportAdEvent(act, adPosId, adTitle, adDesc,
                    title, slotIdVal, category, sb.toString());

            // Visibility changes only when ads are enabled, at least one flag is set, and both
            // type-8 checks with false against deviceNote and sessionKey return false.
            if (this.adHolder.host.isAdEnabled()) {
                if (this.closable || this.replayable) {
                    AdManager ruleHost = this.adHolder.host;
                    if (!ruleHost.checkFrequencyRule(8, ruleHost.deviceNote, false)) {
                        AdManager sessionHost = this.adHolder.host;
                        if (!sessionHost.checkFrequencyRule(8, sessionHost.sessionKey, false)) {
                            TemplateAdLoader visHolder = this.adHolder;
                            AdHelper.setBannerVisibility(visHolder.adView, this.closable, this.replayable);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onError(MMAdError errorObj) {
        String extCode = "";
        // A null error leaves the external code empty and still reports.
        if (errorObj != null) {
            extCode = errorObj.externalErrorCode;
        }

        TemplateAdLoader tHolder = this.adHolder;
        AdManager tOwner = tHolder.host;

        // Code 3 and the external code are posted to the callback through the manager's
        // main-thread handler.
        AdUtils.postResultWithMessage(tHolder.callback, extCode, 3, tOwner.mainHandler);

        tHolder = this.adHolder;
        AdManager errOwner = tHolder.host;
        Activity activity = tHolder.activity;
        String adPosId = tHolder.adPositionId;
        String adTitle = tHolder.adTitle;
        String adDesc = tHolder.adDescription;

        byte[] s1 = new byte[]{};
        byte[] s2 = new byte[]{};
        String title = AdUtils.xorToString(s1, s2);

        String slotIdVal = this.adHolder.slotId;

        String msg = AdUtils.formatAdError(errorObj, "");

        errOwner.reportAdEvent(activity, adPosId, adTitle, adDesc, title, slotIdVal, 3, msg);
    }
}
