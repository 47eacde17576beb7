package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.qq.e.comm.managers.GDTAdSdk;

/** The GDT SDK start (cbl.AdUtils.loadConfig): once started, the GDT ad entries of AdUtils are open (adEnabled). */
public final class GdtStartListener implements GDTAdSdk.OnStartListener {
    public final String appId;

    public GdtStartListener(String appId) {
        this.appId = appId;
    }

    @Override
    public final void onStartSuccess() {
        AdUtils.adEnabled = true;
    }

    @Override
    public final void onStartFailed(Exception e) {
        AdUtils.adEnabled = false;
    }
}
