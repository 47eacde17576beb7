// Stand-in for the Tencent GDT ad SDK (NativeADMediaListener): native video events; none are called.
package com.qq.e.ads.nativ;

public interface NativeADMediaListener {
}
