/*
 * Declares a native express ad listener type that also inherits BaseConfig.
 */
package com.drasadex.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class AbstractNativeExpressAdListener extends BaseConfig implements TTAdNative.NativeExpressAdListener {
}
