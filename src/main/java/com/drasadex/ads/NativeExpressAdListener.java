package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

// Native express ad load callback for AdReporter
public final class NativeExpressAdListener implements ResponseCollector
{
    public final AdReporter host;
    public final Activity activity;
    public final String slotId;
    public final AdCallback callback;
    public final int index;

    public NativeExpressAdListener(AdReporter host, Activity activity, String slotId, AdCallback callback, int index)
    {
        this.host = host;
        this.activity = activity;
        this.slotId = slotId;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onError(int errorCode, String message)
    {
        host.reportAdEvent(activity, slotId, "", AdUtils.xorToString(new byte[]{}, new byte[]{}), 3, message);
        AdUtils.postResult(callback, 3, host.mainHandler);
    }

    @Override
    public void onLoaded(String adType, GdtNativeExpressItem adListener)
    {
        adListener.adCallback = new GdtExpressShowHandler(this, adType);
        host.closeInterstitial();
        host.destroyAllAds();
        List adList = adListener.adList;
        if (adList != null && adList.size() > 0)
        {
            host.expressAdView = (NativeExpressADView) adList.get(0);
            host.expressAdView.render();
        }
    }
}
