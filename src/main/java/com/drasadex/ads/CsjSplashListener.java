/*
 * Handles one splash request for the manager. Load and render failures both go through fail, which
 * reports event 3 and posts result 3 to the caller. A successful render replaces the manager's
 * previous splash view with the new one and hands later splash events to SplashAdListenerImpl.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

// Splash load listener: puts the rendered splash view over the activity and listens to it
public final class CsjSplashListener extends BaseConfig implements TTAdNative.CSJSplashAdListener {
    public final CsjAdManager owner;
    public final Activity activity;
    public final AdCallback callback;
    public final int slot;
    public boolean clickReported = false;

    public CsjSplashListener(CsjAdManager owner, Activity activity, AdCallback callback, int slot) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.slot = slot;
    }

    /**
     * Load success does nothing; only the render outcome decides what is shown.
     */
    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
    }

    @Override
    public void onSplashLoadFail(CSJAdError error) {
        fail(error);
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        // A missing ad or view after rendering is treated as a failure, but unlike fail it posts 3
        // without reporting.
        if (ad == null || ad.getSplashView() == null) {
            owner.postCallback(callback, 3);
            return;
        }
        // The old splash view is detached before the field is overwritten, so it does not stay on
        // screen unreferenced.
        CsjAdManager.removeFromParent(owner.splashView);
        View view = ad.getSplashView();
        owner.splashView = view;
        // The view is detached first because addContentView cannot add a view that still has a
        // parent.
        CsjAdManager.removeFromParent(view);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setSplashAdListener(new SplashAdListenerImpl(this, ""));
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        fail(error);
    }

    /**
     * The detail is the error code followed directly by its message, for example code 5 and
     * message "x" give "5x"; a null error gives an empty detail.
     */
    public final void fail(CSJAdError error) {
        owner.reportEvent(activity, codeId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3,
                error == null ? "" : error.getCode() + error.getMsg());
        owner.postCallback(callback, 3);
    }
}
