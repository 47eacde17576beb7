/*
 * Takes the first express ad of a load, calls the owner's destroy, and keeps the new ad in the
 * owner's nativeAds list. It renders the ad with this object as its interaction listener, so
 * render, show and click callbacks return here. Load and render errors report code 3 and post 3 to
 * the callback. Shows and clicks report and post 1 and 4, using the ad id parsed from the ad's
 * JSON.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.feed.ui.AdFrameContainer;
import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

// Banner express ad: renders the loaded banner and shows it in the manager's banner frame,
// added to the caller's view group at the top or the bottom (gravity).
public final class NativeExpressLoadListener extends AbstractNativeExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final CsjAdManager owner;
    public final Activity activity;
    public final AdCallback callback;
    public final int gravity;
    public final ViewGroup container;
    /**
     * Filled in onNativeExpressAdLoad from the ad's JSON and read by the later render, show and
     * click reports.
     */
    public String adId = "";
    public String adInfo = "";

    public NativeExpressLoadListener(CsjAdManager owner, Activity activity, AdCallback callback, int gravity, ViewGroup container) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.gravity = gravity;
        this.container = container;
    }

    @Override
    public void onError(int code, String message) {
        owner.reportEvent(activity, codeId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, code + message);
        owner.postCallback(callback, 3);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list answers 3 without sending a report.
        if (ads == null || ads.size() <= 0) {
            owner.postCallback(callback, 3);
            return;
        }
        // The owner's destroy runs before the new ad is added, and only the first ad of the list
        // is used.
        owner.destroy();
        TTNativeExpressAd ad = ads.get(0);
        owner.nativeAds.add(ad);
        adInfo = AdUtils.getExpressAdJson(ad);
        adId = AdUtils.parseJsonMessage(adInfo);
        // The listener must be set before render, so that onRenderSuccess or onRenderFail comes
        // back to this object.
        ad.setExpressInteractionListener(this);
        ad.render();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The previous banner frame is detached and replaced, so the owner keeps one frame. The
        // rendered view is also detached from any earlier parent, because addView throws for a
        // view that still has one.
        CsjAdManager.removeFromParent(owner.bannerView);
        AdFrameContainer frame = new AdFrameContainer(activity);
        owner.bannerView = frame;
        CsjAdManager.removeFromParent(view);
        // The gravity is combined with horizontal centering, so Gravity.BOTTOM gives
        // bottom-center. The frame itself fills the container.
        frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        owner.reportEvent(activity, codeId, adId, AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, code + message);
        owner.postCallback(callback, 3);
    }

    @Override
    public void onAdShow(View view, int type) {
        owner.reportEvent(activity, codeId, adId, AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, "");
        owner.postCallback(callback, 1);
    }

    @Override
    public void onAdClicked(View view, int type) {
        // Click reports carry the full ad JSON as their detail.
        owner.reportEvent(activity, codeId, adId, AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, adInfo);
        owner.postCallback(callback, 4);
    }
}
