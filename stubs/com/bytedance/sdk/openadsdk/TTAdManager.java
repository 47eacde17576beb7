// Stand-in for the ByteDance CSJ ad SDK (TTAdManager): makes the ad loader for a context.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
