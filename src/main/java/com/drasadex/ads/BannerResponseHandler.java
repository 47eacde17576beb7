/*
 * Turns a configuration response string into one ad load for a banner request. It parses the JSON,
 * updates the shared controller's enabled flag and resolves a slot config, preferring a
 * channel-specific lookup over the response's own slot. It loads that slot into the controller's
 * cacheLimiter queue, takes the next item, and picks a loader by the item's slot number. Slot 0
 * builds a banner view directly; the other handled slots go through the AdDispatcher singleton
 * with a listener that carries the controller, activity, item tag and callback. Every failure path
 * posts result code 3 to the callback through the controller's main handler.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.ads.feed.ui.NativeAdLayout;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.json.JSONObject;

/**
 * Banner广告响应处理器
 *
 * 功能说明：
 * - 处理获取到的JSON响应
 * - 解析配置信息，按渠道查找广告位
 * - 从配置队列获取下一个广告项，按类型分发给具体加载方法
 */
public final class BannerResponseHandler implements StringCallback {
    /**
     * Shared controller: this handler reads and writes its mainHandler, cacheLimiter, enabled flag
     * and bannerAdView.
     */
    public final AdReporter controller;      // 广告控制器
    public final Activity activity;                // Activity上下文
    public final ViewGroup container;               // 广告容器
    public final AdCallback callback;               // 回调函数

    /**
     * 构造函数
     * @param controller 广告控制器实例
     * @param callback 回调函数
     * @param activity Activity实例
     * @param container 广告容器
     */
    public BannerResponseHandler(AdReporter controller, AdCallback callback,
                                 Activity activity, ViewGroup container) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                // A null or empty response ends the request at once; the code 3 callback goes
                // through the main handler instead of running on the caller's thread.
                controller.mainHandler.post(new CallbackResultRunnable(callback, 3));
                return;
            }

            JSONObject json = new JSONObject("" + result);
            // optInt returns 0 when the key is missing, and a count of 0 later aborts the request
            // with code 3 even if the queue has items.
            int bannerCount = json.optInt(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            json.optInt(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            json.optInt(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            json.optInt(AdUtils.xorToString(new byte[]{},
                    new byte[]{}), 0);

            // The fallback passed to optInt is the current flag as 1 or 0, so a missing key leaves
            // the flag unchanged; only exactly 1 enables, so a value of 2 disables.
            controller.enabled = json.optInt(AdUtils.xorToString(new byte[]{}, new byte[]{}), controller.enabled ? 1 : 0) == 1;

            String adSlot = json.optString(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            String slotKey = json.optString(AdUtils.xorToString(new byte[]{},
                    new byte[]{}));
            if (TextUtils.isEmpty(slotKey) && !TextUtils.isEmpty("")
                    && "".contains(AdUtils.xorToString(new byte[]{}, new byte[]{}))) {
                slotKey = "";
            }

            // A non-empty value from the channel lookup wins; the response's own slot is used only
            // when the lookup gives null or empty.
            String cid = AdReporter.lookupConfigValue(controller, AdUtils.channelTag, slotKey);
            String finalAdSlot = !TextUtils.isEmpty(cid) ? cid : adSlot;

            // Turns a null slot into an empty string so that loadConfig never receives null.
            if (TextUtils.isEmpty(finalAdSlot)) {
                finalAdSlot = "";
            }

            // loadConfig must run before nextItem, because nextItem draws from the queue just
            // loaded; the queue's config is then read below as the cache key.
            controller.cacheLimiter.loadConfig(finalAdSlot, "");
            AdSlotKey nextAd = controller.cacheLimiter.nextItem();
            // When there is no item or the count is zero, existing banner ads are destroyed first
            // and then code 3 is posted.
            if (bannerCount == 0 || nextAd == null) {
                controller.destroyBannerAds();
                controller.mainHandler.post(new CallbackResultRunnable(callback, 3));
                return;
            }

            // Cache key handed to every AdDispatcher load below; the slot 0 path does not use it.
            String cacheKey = controller.cacheLimiter.config;

            // The new banner view is stored on the controller, replacing any earlier reference,
            // and is loaded directly rather than through AdDispatcher.
            if (nextAd.slot == 0) {
                Activity context = activity;
                String finalSubtypeTag = nextAd.tag;
                ViewGroup finalContainer = container;
                AdCallback finalCallback = callback;
                // 优先使用容器所在的Activity
                if (finalContainer.getContext() instanceof Activity) {
                    context = ((Activity) finalContainer.getContext());
                }
                controller.bannerAdView = new UnifiedBannerView(context, finalSubtypeTag, new GdtBannerListener(controller, context, finalSubtypeTag, finalCallback, finalContainer));
                controller.bannerAdView.setRefresh(0);
                controller.bannerAdView.loadAD();
                return;
            }

            if (nextAd.slot == 1) {
                // Runs before the feed request and passes the item's subtype.
                NativeAdLayout.applyDesignWidth(activity, nextAd.subtype);
                AdReporter controller = this.controller;
                AdCallback callback = this.callback;
                AdDispatcher.getInstance().loadFeed(activity, cacheKey,
                        new NativeAdLoader(controller, activity, nextAd.tag, callback, container));
                return;
            }
            if (nextAd.slot == 8) {
                Activity activity = this.activity;
                // The ratio handed to the listener comes from the controller, keyed by the item's
                // slot and flags.
                int ratio = this.controller.getRatioOrDefault(nextAd.slot, nextAd.flags);
                AdDispatcher.getInstance().loadNativeExpress(activity, cacheKey,
                        new NativeExpressAdListener(controller, activity, nextAd.tag, callback, ratio));
                return;
            }
            if (nextAd.slot == 3) {
                Activity activity = this.activity;
                int ratio = this.controller.getRatioOrDefault(nextAd.slot, nextAd.flags);
                AdDispatcher.getInstance().loadFeed(activity, cacheKey,
                        new FeedAdRenderListener(controller, activity, nextAd.tag, callback, ratio));
                return;
            }
            if (nextAd.slot == 2) {
                Activity activity = this.activity;
                AdReporter controller = this.controller;
                // Slots 2 and 5 both close the current interstitial and destroy all ads before a
                // new interstitial load; they differ only in the listener they pass.
                controller.closeInterstitial();
                controller.destroyAllAds();
                AdDispatcher.getInstance().loadInterstitial(activity, cacheKey,
                        new InterstitialAdListener(activity, callback, controller, nextAd.tag));
                return;
            }
            if (nextAd.slot == 8) {
                Activity activity = this.activity;
                int ratio = this.controller.getRatioOrDefault(nextAd.slot, nextAd.flags);
                AdDispatcher.getInstance().loadNativeExpress(activity, cacheKey,
                        new NativeExpressAdListener(controller, activity, nextAd.tag, callback, ratio));
                return;
            }
            if (nextAd.slot == 4) {
                Activity activity = this.activity;
                AdReporter controller = this.controller;
                // Slot 4 starts a reward-video session without tearing down existing ads.
                AdDispatcher.getInstance().loadSession(activity, cacheKey,
                        new RewardVideoSession(activity, callback, controller, nextAd.tag));
                return;
            }
            if (nextAd.slot == 5) {
                Activity activity = this.activity;
                AdReporter controller = this.controller;
                controller.closeInterstitial();
                controller.destroyAllAds();
                AdDispatcher.getInstance().loadInterstitial(activity, cacheKey,
                        new AdNativeShowTask(activity, callback, controller, nextAd.tag));
                return;
            }

            // Any slot not matched above, for example 6 or 10, ends with code 3.
            controller.mainHandler.post(new CallbackResultRunnable(callback, 3));
        } catch (Throwable t) {
            // Any throwable, including a JSON parse error, is reported with the same code 3 on the
            // same handler.
            AdUtils.postResult(callback, 3, controller.mainHandler);
        }
    }
}
