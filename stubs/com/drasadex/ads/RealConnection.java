// Stand-in for okhttp internals: okhttp3.internal.connection.RealConnection (source, sink and socket are private there).
package com.drasadex.ads;

import java.io.IOException;
import java.net.Socket;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okio.BufferedSink;
import okio.BufferedSource;

public abstract class RealConnection {
    public Socket socket;
    public BufferedSource source;
    public BufferedSink sink;

    public abstract HttpCodec createCodec(OkHttpClient client, Interceptor.Chain chain, StreamAllocation streamAllocation)
            throws IOException;
}
