/*
 * Relays the events of a Xiaomi mediation full-screen interstitial to the owning
 * FullScreenInterstitialListener's callback and to the manager's event reports. It keeps its
 * per-show state in fields of that owner. The show handling runs once per owner, guarded by
 * loadedFlag, and stamps the start time that the click report later subtracts. The click reports
 * also run once, guarded by retried. Showing may destroy the manager's cached full-screen ad. When
 * the owner's fillSuccess is set, showing adds the key-2 entry of AdTimer's timestamp map and
 * closing removes it.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.SystemClock;

import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 小米插屏广告监听（广告类型 2）。
 */
public final class MiFullScreenAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    /**
     * The three flags are read only in onAdShown. There, any one of them being set lets
     * FullScreenLifecycleHandler.reportFullScreenState run for the shown ad.
     */
    public final boolean rewardFlag;

    public final boolean skipFlag;

    public final boolean closeFlag;

    /**
     * 所属 FullScreenInterstitialListener
     */
    public final FullScreenInterstitialListener owner;

    /**
     * 展示上报时附带的标签
     */
    public final String tag;

    public MiFullScreenAdListener(FullScreenInterstitialListener owner, String tag, boolean rewardFlag, boolean skipFlag, boolean closeFlag) {
        this.owner = owner;
        this.tag = tag;
        this.rewardFlag = rewardFlag;
        this.skipFlag = skipFlag;
        this.closeFlag = closeFlag;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        // A repeated show callback returns here, so the start time, the code-1 result and the show
        // report happen once per owner. onAdClicked relies on startTime being set first.
        if (owner.loadedFlag) return;
        owner.loadedFlag = true; // 标记已显示
        owner.startTime = SystemClock.elapsedRealtime(); // 记录显示时间
        // 回调通知
        owner.adManager.notifyCallbackFailure(owner.callback, 1);
        // 上报事件
        owner.adManager.reportAdEvent(owner.activity, owner.codeId, owner.adName, owner.adKey, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.slotId, 1, tag);

        // 处理频次限制上报
        if (owner.adManager.isAdEnabled() && !ConstantHolder.helper.meetsThreshold(owner.adManager.textKeyB, AdUtils.xorToString(new byte[]{}, new byte[]{}), 2)) {
            // Reached only when ads are enabled and the helper's threshold check for count 2
            // fails. With all three flags false, nothing is passed on.
            if (rewardFlag || skipFlag || closeFlag) {
                FullScreenLifecycleHandler.reportFullScreenState(ad, rewardFlag, skipFlag, closeFlag);
            }
        }

        // 销毁插屏广告处理
        if (owner.adManager.isAdEnabled()) {
            // The manager-wide full-screen ad is destroyed when bidding, cache use or a roll on
            // loadRetryCount says so, and only if one is held. Setting it to null keeps a later
            // show from destroying it twice.
            if ((owner.biddingEnabled || owner.useCache || AdManager.rollPercent(owner.loadRetryCount)) && owner.adManager.fullscreenAd != null) {
                owner.adManager.fullscreenAd.onDestroy();
                owner.adManager.fullscreenAd = null;
            }
        }

        // 显示时间记录
        if (owner.fillSuccess) {
            // 记录广告显示时间
            AdTimer.INSTANCE.timestamps.put(2, SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        owner.adManager.notifyCallbackFailure(owner.callback, 4); // 回调点击事件
        // retried guards the one-time work of a click. A second click still hands code 4 to the
        // callback but sends no further reports.
        if (!owner.retried) {
            owner.retried = true;
            // The detail is the milliseconds since the show (elapsedRealtime minus startTime),
            // then a decoded separator, then the ad key. For example, a click at 13500 after a
            // show stamped at 10000 starts the detail with 3500.
            owner.adManager.reportAdEvent(owner.activity, owner.codeId, owner.adName, owner.adKey, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.slotId, 4, SystemClock.elapsedRealtime() - owner.startTime + AdUtils.xorToString(new byte[]{}, new byte[]{}) + owner.adKey);
            // 延迟广告逻辑
            if (!owner.destroyed && owner.adManager.isAdEnabled() && owner.adManager.currentState > 2000) {
                // destroyed is set before scheduling, so the delayed splash built from
                // currentState (only when it exceeds 2000) is scheduled at most once per owner.
                owner.destroyed = true;
                owner.adManager.scheduleDelayedSplash(owner.activity, owner.adManager.currentState);
            }
            // 上报已选择广告事件
            if (!owner.shownFlag && !owner.appInstalled && owner.adManager.isAdEnabled()) {
                // Skipped when appInstalled is set. shownFlag makes the selected-ad report
                // one-time.
                owner.shownFlag = true; // 标记已上报
                owner.adManager.reportSelectedAd(owner.activity, owner.codeId, AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.adKey, owner.adName, owner.slotId);
            }

            // 检查点击频率规则，满足则关闭广告
            if (owner.adManager.isAdEnabled() && owner.adManager.checkFrequencyRule(2, owner.adManager.displayText, true)) {
                // Closes the manager's current full-screen ad when the frequency rule for type 2
                // on displayText holds.
                FullScreenLifecycleHandler.closeFullScreenAd(owner.adManager.fullscreenAd);
            }
        }
    }

    /**
     * Skips are not reported or passed to the callback.
     */
    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        // 视频播放完成
        owner.adManager.notifyCallbackFailure(owner.callback, 5);
        // Completion hands two codes to the callback in order, 5 then 6.
        owner.adManager.notifyCallbackFailure(owner.callback, 6);
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        // 广告关闭，通知关闭事件
        owner.adManager.notifyCallbackFailure(owner.callback, 2);
        // 记录关闭时间
        owner.adManager.feedLoadTime = SystemClock.elapsedRealtime();
        // 移除展示时记录的时间戳
        if (owner.fillSuccess) {
            // Removes the key-2 entry stored in onAdShown. It is guarded by the same fillSuccess
            // condition, so the put and the remove stay paired.
            AdTimer.INSTANCE.timestamps.remove(Integer.valueOf(2));
        }
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        // 渲染失败，通知错误并上报
        owner.adManager.notifyCallbackFailure(owner.callback, 3);
        // Reports code 3 with empty id fields. The detail joins the SDK error code and message
        // around a decoded separator.
        owner.adManager.reportAdEvent(owner.activity, owner.codeId, "", "", AdUtils.xorToString(new byte[]{}, new byte[]{}), owner.slotId, 3, code + AdUtils.xorToString(new byte[]{}, new byte[]{}) + message);
    }
}
