package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public abstract class DefaultStatusHolder {

    public static final int DEFAULT_STATUS;

    static {
        DEFAULT_STATUS = 0;
        // Decodes a string when the class is loaded; the result is unused.
        AdUtils.xorDecode(new byte[]{}, new byte[]{});
    }
}
