// Stand-in for okhttp internals: okhttp3.internal.connection.StreamAllocation (lock, codec and findHealthyConnection are private there).
package com.drasadex.ads;

import java.io.IOException;

public abstract class StreamAllocation {
    public final Object lock = new Object();
    public HttpCodec codec;

    public abstract RealConnection newStream(int connectTimeout, int readTimeout, int writeTimeout, int pingIntervalMillis,
                                             boolean connectionRetryEnabled, boolean doExtensiveHealthChecks) throws IOException;

    public abstract RealConnection connection();

    public abstract void acquire();
}
