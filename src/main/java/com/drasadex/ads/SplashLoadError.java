package com.drasadex.ads;

import com.bytedance.sdk.openadsdk.CSJAdError;

// The splash cache collector's failure: the last load error it saw
public final class SplashLoadError extends CSJAdError {
    public final SplashLoader loader;

    public SplashLoadError(SplashLoader loader) {
        this.loader = loader;
    }

    @Override
    public int getCode() {
        return loader.status;
    }

    @Override
    public String getMsg() {
        return loader.message;
    }
}
