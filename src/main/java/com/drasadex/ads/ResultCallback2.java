package com.drasadex.ads;

public interface ResultCallback2 {

    void fail(final int code, final String message);

    void success();
}
