package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

/** What a shown GDT native express ad tells NativeExpressAdListener (GdtNativeExpressItem forwards it). */
public final class GdtExpressShowHandler {
    public final NativeExpressAdListener adContext;
    public final String posId;

    public GdtExpressShowHandler(NativeExpressAdListener adContext, String posId) {
        this.adContext = adContext;
        this.posId = posId;
    }

    /** Shows the rendered ad in a popup on the activity. */
    public final void onRenderSuccess(NativeExpressADView view) {
        AdReporter host = this.adContext.host;
        try {
            AdReporter.removeFromParent(view);
            DisplayMetrics dm = this.adContext.activity.getResources().getDisplayMetrics();
            FrameLayout popup = new FrameLayout(this.adContext.activity);
            popup.addView(view, new FrameLayout.LayoutParams(Math.min(dm.widthPixels, dm.heightPixels), FrameLayout.LayoutParams.WRAP_CONTENT, host.gravity));
            this.adContext.activity.addContentView(popup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            host.interstitialContainer = popup;
        } catch (Throwable t) {
            onRenderFail(view);
        }
    }

    public final void onRenderFail(NativeExpressADView view) {
        this.adContext.host.reportAdEvent(this.adContext.activity, this.posId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, "");
        AdUtils.postResult(this.adContext.callback, 3, this.adContext.host.mainHandler);
    }

    public final void onADExposure(NativeExpressADView view) {
        this.adContext.host.reportAdEvent(this.adContext.activity, this.posId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 1, "");
        AdUtils.postResult(this.adContext.callback, 1, this.adContext.host.mainHandler);
    }

    public final void onADClicked(NativeExpressADView view) {
        this.adContext.host.reportAdEvent(this.adContext.activity, this.posId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 4, "");
        AdUtils.postResult(this.adContext.callback, 4, this.adContext.host.mainHandler);
    }

    public final void onNoAD(AdError error) {
        this.adContext.host.reportAdEvent(this.adContext.activity, this.posId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3,
                error.getErrorCode() + AdUtils.xorToString(new byte[]{}, new byte[]{}) + error.getErrorMsg());
        AdUtils.postResult(this.adContext.callback, 3, this.adContext.host.mainHandler);
    }
}
