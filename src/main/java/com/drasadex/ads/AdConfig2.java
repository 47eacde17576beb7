package com.drasadex.ads;

public abstract class AdConfig2 {

    public static final int DEFAULT_STATUS;

    static {
        DEFAULT_STATUS = 0;
        // Decodes a string when the class is loaded; the result is unused.
        AdSdkHelper.decode(new byte[]{}, new byte[]{});
    }
}
