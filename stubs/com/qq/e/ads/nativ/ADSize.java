// Stand-in for the Tencent GDT ad SDK (ADSize): the requested size of a native express ad.
package com.qq.e.ads.nativ;

public final class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
