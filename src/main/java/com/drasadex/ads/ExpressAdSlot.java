/*
 * Loads one native express ad, keeps it on the manager as nativeExpressAd and renders it. It
 * reports and posts result codes to the caller: 3 on load or render errors, 1 on show and 4 on
 * click. The rendered view is added over the activity's content.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

// Native express (template) ad: renders the loaded ad and shows it centred over the activity,
// with the dislike dialog closing it. Also written expressAdSlot and InterstitialHost.
public final class ExpressAdSlot extends AbstractNativeExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final CsjAdManager loader;
    public final Activity activity;
    public final AdCallback callback;
    public final int flag;
    public String adId = "";
    public String adInfo = "";

    public ExpressAdSlot(CsjAdManager loader, Activity activity, String codeId, AdCallback callback, int flag) {
        this.loader = loader;
        this.activity = activity;
        this.codeId = codeId;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void onError(int code, String message) {
        loader.reportEvent(activity, codeId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, code + message);
        loader.postCallback(callback, 3);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null list posts 3 without reporting an event, unlike onError.
        if (ads == null || ads.size() <= 0) {
            loader.postCallback(callback, 3);
            return;
        }
        // Earlier ads are released first, so the manager holds only the newest one.
        loader.releaseAds();
        // Only the first ad of the batch is used.
        TTNativeExpressAd ad = ads.get(0);
        loader.nativeExpressAd = ad;
        // adInfo and the adId parsed from it are reused by every later report; before a load they
        // stay empty, so onError reports an empty id.
        adInfo = AdUtils.getExpressAdJson(ad);
        adId = AdUtils.parseJsonMessage(adInfo);
        ad.setExpressInteractionListener(this);
        ad.setDislikeCallback(activity, new DislikeCallback(this, activity));
        // Rendering leads to onRenderSuccess or onRenderFail.
        ad.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        CsjAdManager.removeFromParent(view);
        // Added with wrap-content size and centered gravity, so the ad floats over the activity
        // instead of filling it.
        activity.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        loader.reportEvent(activity, codeId, adId, AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, code + message);
        loader.postCallback(callback, 3);
    }

    @Override
    public void onAdShow(View view, int type) {
        loader.reportEvent(activity, codeId, adId, AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, "");
        loader.postCallback(callback, 1);
    }

    @Override
    public void onAdClicked(View view, int type) {
        // A click reports the whole adInfo JSON as its detail, while a show sends an empty detail.
        loader.reportEvent(activity, codeId, adId, AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, adInfo);
        loader.postCallback(callback, 4);
    }
}
