/*
 * Handles the load result of a full-screen video ad and shows the ad unless a rule rejects it. On
 * load, the ad is stored on the CsjAdManager and its info JSON is parsed into videoUrl and
 * sourceName. A VideoAdListener wrapping this object is then attached before the ad is shown.
 * Errors and rejections both end in result code 3.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 播放整屏视频广告的桥接类。
 *
 * 内部播放前会先检查规则。
 */
public final class FullScreenVideoListener extends FullScreenVideoAdBridge {

    /**
     * 管理器实例。
     *
     * 用于上报广告事件、保存广告对象和投递回调。
     */
    public final CsjAdManager manager;

    /**
     * Activity 引用。
     *
     * 用于显示广告和上报广告事件。
     */
    public final Activity activity;

    /**
     * 广告回调接口。
     *
     * 接收广告加载和显示结果。
     */
    public final AdCallback callback;

    public boolean rewardFlag = false;

    public boolean skipFlag = false;

    public boolean closeFlag = false;

    /**
     * 从广告信息中解析出的字段。
     */
    public String sourceName = "";

    /**
     * 从广告对象中提取的广告信息。
     */
    public String adInfo = "";

    /**
     * 从广告信息中解析出的地址，用于有效性和安装检查。
     */
    public String videoUrl = "";

    /**
     * videoUrl 是否有效。
     */
    public boolean cached = false;

    public FullScreenVideoListener(Activity activity, AdCallback callback, CsjAdManager manager) {
        super();
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // A nonzero code is formatted by StringUtil.formatError; code 0 falls back to the SDK
        // message.
        manager.reportEvent(activity, codeId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, code != 0 ? StringUtil.formatError(code, "") : message);
        // Delivered directly on the callback, unlike the load failures below, which go through
        // postCallback.
        callback.result(3);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

        // Stored before the null check, so a null result also clears any earlier ad on the
        // manager.
        manager.fullScreenVideoAd = ttFullScreenVideoAd;
        if (ttFullScreenVideoAd == null) {
            manager.postCallback(callback, 3);
            return;
        }
        adInfo = AdUtils.getFullScreenAdJson(ttFullScreenVideoAd);
        videoUrl = AdUtils.parseJsonField(adInfo);
        sourceName = AdUtils.parseJsonMessage(adInfo);
        cached = AdUtils.isValidUrl(videoUrl);

        // Rejected only when ads are enabled, frequency rule 2 on userKey passes, and the URL is
        // invalid or names an installed package. For example, with ads enabled, the rule passing,
        // a valid URL and nothing installed, the ad is shown.
        if (AdConfigHolder.instance.isAdEnabled() && AdConfigHolder.instance.checkFrequencyRule(2, AdConfigHolder.instance.userKey, true) && (!cached || AdSdkUtils.isPackageInstalled(activity, videoUrl))) {
            manager.postCallback(callback, 3);
            return;
        }

        // The listener is attached before showing so that it catches the first interaction events.
        manager.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new VideoAdListener(this));
        manager.fullScreenVideoAd.showFullScreenVideoAd(activity);
    }

    @Override
    public void onFullScreenVideoCached() {
        // 全屏视频缓存完成
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // 全屏视频缓存完成
    }
}
