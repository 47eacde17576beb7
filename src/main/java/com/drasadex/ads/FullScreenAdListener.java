/*
 * Relays Xiaomi mediation interstitial events to the owning RewardListener and its manager. Each
 * event posts a code through notifyCallbackFailure, and the show, click and render-failure events
 * are also reported. State lives on the owner: its flags make the show handling and the
 * first-click reporting run once, and the loadTime set on show feeds the click report.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 小米全屏/插屏广告监听。
 */
public final class FullScreenAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    public final boolean rewardFlag;

    public final boolean skipFlag;

    public final boolean closeFlag;

    /**
     * 所属 RewardListener
     */
    public final RewardListener owner;

    /**
     * 展示上报时附带的标签
     */
    public final String tag;

    /**
     * The last three booleans become rewardFlag, skipFlag and closeFlag, in that order, and only
     * onAdShown reads them.
     */
    public FullScreenAdListener(RewardListener owner, String tag, boolean externalResourceFlag, boolean interactionFlag, boolean playErrorFlag) {
        this.owner = owner;
        this.tag = tag;
        this.rewardFlag = externalResourceFlag;
        this.skipFlag = interactionFlag;
        this.closeFlag = playErrorFlag;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        // Repeat show callbacks return here, so loadTime keeps the time of the first show.
        if (owner.loadedFlag) return;
        owner.loadedFlag = true; // 标记已显示
        owner.loadTime = SystemClock.elapsedRealtime(); // 记录显示时间
        // 2. 回调通知
        owner.manager.notifyCallbackFailure(owner.callback, 1);
        // 3. 上报事件
        owner.manager.reportAdEvent(owner.activity, owner.codeId, owner.adTitle, owner.adSource, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.tag, 1, tag);

        // 5. 处理频次限制上报
        if (owner.manager.isAdEnabled() && !ConstantHolder.helper.meetsThreshold(owner.manager.textKeyB, AdUtils.xorToString(new byte[]{}, new byte[]{}), 5)) {
            // The state is sent only when at least one of the three flags is true and the textKeyB
            // threshold check fails.
            if (rewardFlag || skipFlag || closeFlag) {
                FullScreenLifecycleHandler.reportFullScreenState(mMFullScreenInterstitialAd, rewardFlag, skipFlag, closeFlag);
            }
        }

        // 6. 销毁插屏广告处理
        if (owner.manager.isAdEnabled()) {
            // With useFlag or autoShow the interstitial is destroyed at once; otherwise it is
            // destroyed only when rollPercent for slotIndex returns true.
            if (owner.useFlag || owner.autoShow) {
                owner.manager.destroyInterstitial();
            } else if (AdManager.rollPercent(owner.slotIndex)) {
                owner.manager.destroyInterstitial();
            }
        }

        // 7. 显示时间记录
        if (owner.shownFlag) {
            // 记录广告显示时间
            AdTimer.INSTANCE.timestamps.put(2, SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        owner.manager.notifyCallbackFailure(owner.callback, 4); // 回调点击事件
        // Code 4 goes out on every click, but the steps below run for the first click only. The
        // report detail begins with the milliseconds since the show: shown at 10000 and clicked at
        // 13500 gives 3500.
        if (!owner.errorFlag) {
            owner.errorFlag = true;
            owner.manager.reportAdEvent(owner.activity, owner.codeId, owner.adTitle, owner.adSource, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.tag, 4, SystemClock.elapsedRealtime() - owner.loadTime + AdUtils.xorToString(new byte[]{}, new byte[]{}) + owner.adSource);
            // 延迟广告逻辑
            if (!owner.skipFlag && owner.manager.isAdEnabled() && owner.manager.currentState > 2000) {
                // This is the owner's skipFlag, not this listener's, and setting it stops a second
                // delayed splash. Only states above 2000 qualify.
                owner.skipFlag = true;
                owner.manager.scheduleDelayedSplash(owner.activity, owner.manager.currentState);
            }
            // 上报已选择广告事件
            if (!owner.closedFlag && !owner.sourceInstalled && owner.manager.isAdEnabled()) {
                // The selected-ad report is sent once, and only while sourceInstalled is false.
                owner.closedFlag = true; // 标记已上报
                owner.manager.reportSelectedAd(owner.activity, owner.codeId, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.adSource, owner.adTitle, owner.tag);
            }

            // 检查点击频率规则，满足则关闭广告
            if (owner.manager.isAdEnabled() && owner.manager.checkFrequencyRule(5, owner.manager.displayText, true)) {
                // Closes the manager's interstitialAd, not the ad passed to this callback.
                FullScreenLifecycleHandler.closeFullScreenAd(owner.manager.interstitialAd);
            }
        }
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {

    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        // 视频播放完成
        owner.manager.notifyCallbackFailure(owner.callback, 5);
        // Completion sends code 5, then code 6.
        owner.manager.notifyCallbackFailure(owner.callback, 6);
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mMFullScreenInterstitialAd) {
        // 广告关闭，通知关闭事件
        owner.manager.notifyCallbackFailure(owner.callback, 2);
        // 记录关闭时间
        owner.manager.feedLoadTime = SystemClock.elapsedRealtime();
        // 移除展示时记录的时间戳
        if (owner.shownFlag) {
            // Undoes the key 2 entry that onAdShown put under the same shownFlag condition.
            AdTimer.INSTANCE.timestamps.remove(Integer.valueOf(2));
        }
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mMFullScreenInterstitialAd, int i, String s) {
        // 渲染失败，通知错误并上报
        owner.manager.notifyCallbackFailure(owner.callback, 3);
        // Title and source are sent empty; the detail is the SDK error code i followed by message
        // s.
        owner.manager.reportAdEvent(owner.activity, owner.codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.tag, 3, i + AdUtils.xorToString(new byte[]{}, new byte[]{}) + s);
    }
}
