package com.drasadex.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class FullScreenVideoAdBridge extends BaseConfig implements TTAdNative.FullScreenVideoAdListener {
}
