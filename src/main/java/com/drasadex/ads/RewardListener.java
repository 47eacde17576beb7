package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public final class RewardListener extends FullScreenAdListenerBase {
    public final AdManager manager;
    public final String placement;
    public final Activity activity;
    public final String tag;
    public final AdCallback callback;
    public final boolean useFlag;
    public final int slotIndex;
    public final boolean autoShow;

    public int adLevel = -1;
    public String adTitle;
    public String adSource;
    public String positionId;
    public boolean shownFlag;
    public long loadTime;
    public boolean sourceInstalled;
    public boolean closedFlag = false;
    public boolean skipFlag = false;
    public boolean errorFlag = false;
    public boolean loadedFlag = false;

    public RewardListener(AdManager manager, String placement, Activity activity, String tag, AdCallback callback, boolean useFlag, int slotIndex, boolean autoShow) {
        this.sourceInstalled = false;
        this.manager = manager;
        this.placement = placement;
        this.activity = activity;
        this.tag = tag;
        this.callback = callback;
        this.useFlag = useFlag;
        this.slotIndex = slotIndex;
        this.autoShow = autoShow;
        this.positionId = placement;
        this.shownFlag = false;
        this.loadTime = -1L;
    }

    @Override
    public final void onFullScreenInterstitialAdLoadError(MMAdError mMAdError) {
        String errCode = mMAdError.externalErrorCode;
        AdManager adManager = this.manager;
        AdUtils.postResultWithMessage(this.callback, errCode, 3, adManager.mainHandler);
        this.manager.reportAdEvent(this.activity, this.placement, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), this.tag, 3, AdUtils.formatAdError(mMAdError, ""));
    }

    @Override
    public final void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        this.manager.reportAdEvent(this.activity, this.codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), this.tag, 1001, "" + AdManager.getAdCounterValue(this.manager, AdUtils.xorToString(new byte[]{}, new byte[]{})));
        if (mMFullScreenInterstitialAd != null && (!this.manager.pausedFlag || !mMFullScreenInterstitialAd.isExpired())) {
            this.positionId = this.codeId;
            if (this.manager.nativeFlag && mMFullScreenInterstitialAd.getConfig() != null) {
                this.positionId = mMFullScreenInterstitialAd.getConfig().adPositionId;
            }
            Object ad = AdHelper.getFullScreenInfo(mMFullScreenInterstitialAd);
            if (ad != null) {
                this.adTitle = AdHelper.stringOrEmpty(ad);
                this.adSource = AdHelper.stringOf(ad);
                this.adLevel = AdHelper.toIntSafe(ad);
                this.sourceInstalled = AdSdkUtils.isPackageInstalled(this.activity, this.adSource);
                if (this.manager.isAdEnabled()) {
                    AdManager adManager = manager;
                    if (adManager.checkFrequencyRule(5, adManager.userKey, true)) {
                        AdManager.reportObjectEvent(this.manager, ad);
                    }
                }
            }

            if (manager.isTypeAllowed(5)) {
                int defaultValue = AdSdkUtils.DEFAULT_VALUE;
                if (ActivityTracker.getInstance().inForeground && this.manager.shouldSkipTemplate(this.activity, 5, this.positionId, this.adTitle, this.adSource, AdUtils.parseLongSafe(mMFullScreenInterstitialAd.getWeight()), this.adLevel, this.sourceInstalled)) {
                    this.shownFlag = true;
                }
            }

            if (!this.shownFlag && this.manager.isAdEnabled()) {
                AdManager adManager = manager;
                if (adManager.checkFrequencyRule(5, adManager.lastPlacement, true)) {
                    this.shownFlag = true;
                }
            }

            if (!this.shownFlag && this.manager.isAdEnabled()) {
                if (ConstantHolder.helper.meetsThreshold(this.manager.textKeyB, AdUtils.xorToString(new byte[]{}, new byte[]{}), 5)) {
                    this.shownFlag = true;
                } else if (ConstantHolder.helper.meetsThresholdWithThird(this.manager.extraKey, AdUtils.xorToString(new byte[]{}, new byte[]{}), 5)) {
                    this.shownFlag = true;
                }
            }
            this.manager.destroyInterstitial();
            this.manager.interstitialAd = mMFullScreenInterstitialAd;
            String dspWeight = mMFullScreenInterstitialAd.getDspName() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + mMFullScreenInterstitialAd.getWeight();
            boolean configSkipLoad = this.manager.checkFrequencyRule(5, this.manager.orientationKey, true) && this.manager.shouldSkipLoad(this.activity, 5, this.positionId, this.adTitle, this.adSource, AdUtils.parseLongSafe(mMFullScreenInterstitialAd.getWeight()), this.adLevel);
            boolean forceShowFlag = !configSkipLoad && this.manager.checkFrequencyRule(5, this.manager.orientationCache, true);
            boolean skipReportFlag = !configSkipLoad && this.manager.checkFrequencyRule(5, this.manager.sessionCount, true);
            boolean noAdRuleFlag = this.manager.checkFrequencyRule(5, this.manager.requestKey, true);
            mMFullScreenInterstitialAd.setInteractionListener(new AdInteractionHolder(new FullScreenAdListener(this, dspWeight, noAdRuleFlag, forceShowFlag, skipReportFlag)));
            AdManager.reportSlotStats(this.manager, this.shownFlag, this.slotIndex, skipReportFlag, noAdRuleFlag, 5);
            if (this.manager.checkFrequencyRule(5, this.manager.rawKey, true)) {
                AdHelper.showFullScreenAd(mMFullScreenInterstitialAd);
            }
            mMFullScreenInterstitialAd.showAd(this.activity);
            if (this.manager.isAdEnabled() && this.shownFlag && this.manager.isAdEnabled()) {
                AdManager adManager = manager;
                if (adManager.checkFrequencyRule(5, adManager.noteText, true)) {
                    this.manager.notifyCallbackFailure(this.callback, 8888);
                    return;
                }
                return;
            }
            return;
        }
        this.manager.notifyCallbackFailure(this.callback, 3);
        this.manager.reportAdEvent(this.activity, this.placement, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), this.tag, 3, AdUtils.xorToString(new byte[]{}, new byte[]{}));
    }
}
