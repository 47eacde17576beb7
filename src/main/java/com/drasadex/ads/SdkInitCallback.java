/*
 * Receives the TTAdSdk initialisation result, records it in static AdUtils fields and forwards it
 * to an InitResultCallback; on failure it also reports an event through the CsjAdManager singleton
 * with the app id, type 3 and a detail string beginning with the error code and ending with the
 * message.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class SdkInitCallback implements TTAdSdk.Callback {
    public final InitResultCallback listener;
    public final Context context;
    public final String appId;

    public SdkInitCallback(InitResultCallback listener, Application context, String appId) {
        this.listener = listener;
        this.context = context;
        this.appId = appId;
    }

    @Override
    public final void fail(int code, String message) {
        // Failure clears both the initialized flag and the stored device token.
        AdUtils.initialized = false;
        AdUtils.deviceToken = "";
        InitResultCallback callback = this.listener;
        callback.fail(code, message);

        CsjAdManager manager = CsjAdManager.getInstance();
        manager.reportEvent(context, appId, "",
                AdUtils.xorToString(new byte[]{}, new byte[]{}), 3,
                ""+code+AdUtils.xorToString(new byte[]{}, new byte[]{})+message);
    }

    @Override
    public final void success() {
        AdUtils.initialized = true;
        InitResultCallback callback = this.listener;
        // A null listener is allowed on success.
        if (callback != null) {
            callback.success();
        }
    }

}
