/*
 * Handles the configuration response for one ad request of a given adType and dispatches it to a
 * single load method on AdManager. It reads the enabled flag, a reload interval and several slot
 * strings, then chooses one of three AdConfigQueue instances on the manager by adType,
 * pendingCounter being the default. The chosen slot is loaded into that queue. When ads are
 * disabled, types 2, 8, 3 and 5 are removed, and the queue is refilled from a backup key if it
 * ends up empty. The next item's slot number then selects the loader. Failures notify the
 * deduplicating callback with code 3, and some of them also report an event.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式广告响应处理器
 *
 * 功能说明：
 * - 根据广告类型选择对应的配置队列
 * - 具备错误处理和失败上报
 *
 * 配置流程：
 * 1. 解析JSON响应，提取广告配置项
 * 2. 选择对应的AdConfigQueue（根据配置类型）
 * 3. 加载配置到队列
 * 4. 检查广告启用状态，必要时移除特定广告类型
 * 5. 获取下一个广告配置项，分发给具体加载方法
 */
public final class JsonAdResponseHandler implements StringCallback {
    public final AdManager adManager;               // 广告管理器
    public final Activity activity;                 // Activity上下文
    /**
     * Receives every code 3 failure and is passed to the reward loaders; listener goes only to
     * loadFeedVideo, and callback to the feed, template and splash loaders.
     */
    public final DedupAdCallback adRequest;           // 一次性广告回调
    /**
     * Passed unchanged to most loaders; the splash loader does not receive it.
     */
    public final long startTime;                    // 开始时间
    public final AdResultForwarder listener;        // 广告结果转发器
    public final AdCallback callback;                // 广告回调
    public final String adType;                     // 广告类型
    public final String fallbackText;               // 回退文本

    /**
     * 构造函数
     * @param adManager 广告管理器实例
     * @param adRequest 回调对象
     * @param activity Activity实例
     * @param adType 广告类型
     * @param fallbackText 回退文本
     * @param startTime 开始时间
     * @param listener 广告结果转发器
     * @param callback 回调函数
     */
    public JsonAdResponseHandler(AdManager adManager, DedupAdCallback adRequest, Activity activity,
                        String adType, String fallbackText, long startTime,
                               AdResultForwarder listener, AdCallback callback) {
        this.adManager = adManager;
        this.adRequest = adRequest;
        this.activity = activity;
        this.adType = adType;
        this.fallbackText = fallbackText;
        this.startTime = startTime;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                // For a null or empty response the callback fails first; the event report then
                // appends the raw response to its message.
                adManager.notifyCallbackFailure(adRequest, 3);
                adManager.reportAdEvent(activity, "", "", "", adType, "", 3,
                        AdUtils.xorToString(new byte[]{}, new byte[]{}) + result);
                return;
            }
            JSONObject json = new JSONObject(result);
            int enabled = json.optInt(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            int interval = json.optInt(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            String adSlot = json.optString(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            String ext = json.optString(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            TextUtils.isEmpty(json.optString(AdUtils.xorToString(new byte[]{},
                    new byte[]{})));
            String bridgeSlot = json.optString(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            // With no bridge slot, the queue loads adSlot and keeps fallbackText as the backup
            // key. Otherwise the bridge slot is loaded and adSlot becomes the backup. For example,
            // adSlot "A" with bridge "B" loads "B" and keeps "A" as the backup.
            boolean mainFirst = TextUtils.isEmpty(bridgeSlot);
            String slotKey = mainFirst ? fallbackText : adSlot;
            String finalAdSlot = mainFirst ? adSlot : bridgeSlot;
            if (TextUtils.isEmpty(finalAdSlot)) {
                finalAdSlot = fallbackText;
            }
            // Only a positive interval overwrites reloadInterval; 0, which is also what optInt
            // returns for a missing key, keeps the current value.
            if (interval > 0) {
                try {
                    adManager.reloadInterval = interval;
                } catch (Throwable ignored) {
                }
            }
            // Queue chosen by adType: two specific types get their own queues, and every other
            // type uses pendingCounter.
            AdConfigQueue loader = adManager.pendingCounter;
            if (AdUtils.xorToString(new byte[]{},
                    new byte[]{}).equals(adType)) {
                loader = adManager.handlerCounter;
            } else if (AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(adType)) {
                loader = adManager.lastCounter;
            }
            // The queue is reloaded only when a slot string is present; otherwise it keeps its
            // earlier contents, except that one adType switches back to pendingCounter.
            if (!TextUtils.isEmpty(finalAdSlot)) {
                loader.loadConfig(finalAdSlot, adType);
            } else if (AdUtils.xorToString(new byte[]{},
                    new byte[]{}).equals(adType)) {
                loader = adManager.pendingCounter;
            }
            // If removal empties the queue, it is reloaded from slotKey and is not filtered again,
            // so types 2, 8, 3 and 5 can come back; the disabled check below then fails every slot
            // except 4 and 6.
            if (!adManager.isAdEnabled()) {
                loader.removeTypes(2);
                loader.removeTypes(8);
                loader.removeTypes(3);
                loader.removeTypes(5);
                if (loader.copyItems().size() <= 0) {
                    loader.loadConfig(slotKey, adType);
                }
            }
            AdSlotKey nextItem = loader.nextItem();
            // Enabled 0 or an empty queue both fail the request, but the event is reported only
            // when enabled is nonzero, that is, when the queue had no item.
            if (enabled == 0 || nextItem == null) {
                adManager.notifyCallbackFailure(adRequest, 3);
                if (enabled != 0) {
                    adManager.reportAdEvent(activity, "", "", "",
                            AdUtils.xorToString(new byte[]{}, new byte[]{}), ext, 3,
                            AdUtils.xorToString(new byte[]{},
                            new byte[]{}));
                }
                return;
            }
            // Force is true only for one adType and only when frequency rule 4 for the manager's
            // lastSlot passes.
            boolean force = AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(adType)
                    && adManager.checkFrequencyRule(4, adManager.lastSlot, true);
            int itemSlot = nextItem.slot;
            String assetId = nextItem.tag;
            String selfChecks = loader.config;
            // Slots 4 and 6 are dispatched before the enabled check, so reward videos load even
            // while ads are disabled.
            if (itemSlot == 4) {
                adManager.loadRewardVideo(nextItem.flags, startTime, activity, adRequest, assetId, selfChecks, ext, adType, force,
                        AdUtils.xorToString(new byte[]{},
                        new byte[]{}).equals(adType)
                        || AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(adType));
            } else if (itemSlot == 6) {
                adManager.loadRewardVideoSecondary(nextItem.flags, startTime, activity, adRequest, assetId, selfChecks, ext, adType, force,
                        AdUtils.xorToString(new byte[]{},
                        new byte[]{}).equals(adType)
                        || AdUtils.xorToString(new byte[]{}, new byte[]{}).equals(adType));
            } else if (!adManager.isAdEnabled()) {
                adManager.notifyCallbackFailure(adRequest, 3);
            } else if (itemSlot == 2) {
                adManager.loadFeedVideo(nextItem.flags, startTime, activity, listener, assetId, selfChecks, ext, adType, force, false);
            } else if (itemSlot == 3) {
                // Ads are enabled in this branch, so the subtype decides: any subtype other than
                // -1 goes to loadFeedAd, and -1 goes to loadCustomAd.
                if ((!adManager.isAdEnabled()) || nextItem.subtype != -1) {
                    adManager.loadFeedAd(activity, assetId, selfChecks, callback, ext, nextItem.flags, startTime, adType);
                } else {
                    adManager.loadCustomAd(activity, assetId, selfChecks, callback, ext, nextItem.flags, startTime, adType);
                }
            } else if (itemSlot == 8) {
                adManager.loadTemplateView(nextItem.flags, startTime, activity, null, callback, assetId, selfChecks, ext, adType);
            } else if (itemSlot == 5) {
                adManager.loadRewardAd(nextItem.flags, startTime, activity, adRequest, assetId, selfChecks, ext, adType, force, false);
            } else if (itemSlot == 10) {
                adManager.loadSplashView(nextItem.flags, activity, callback, assetId, ext);
            } else {
                // Unknown slot numbers fail with code 3.
                adManager.notifyCallbackFailure(adRequest, 3);
            }
        } catch (Throwable t) {
            adManager.notifyCallbackFailure(adRequest, 3);
            // With customFlag off the reported message is empty; with it on, the message is the
            // stack trace, or the raw response text when parsing threw a JSONException.
            String errMsg = adManager.customFlag ? AdSdkUtils.getStackTraceString(t) : "";
            if (adManager.customFlag && t instanceof JSONException) {
                errMsg = result;
            }
            adManager.reportAdEvent(activity, "", "", "",
                    AdUtils.xorToString(new byte[]{}, new byte[]{}), "", 3, errMsg);
        }
    }
}
