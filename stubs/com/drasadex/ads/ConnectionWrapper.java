// Stand-in for okhttp internals: the web socket's streams over a connection (okhttp3.internal.ws.RealWebSocket.Streams).
package com.drasadex.ads;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Unlike okhttp's Closeable Streams, this has no close and adds two fields.
 */
public final class ConnectionWrapper {
    public final RealConnection connection;
    public final boolean client;
    public final BufferedSource source;
    public final BufferedSink sink;
    public final StreamAllocation streamAllocation;

    public ConnectionWrapper(RealConnection connection, boolean client, BufferedSource source, BufferedSink sink,
                             StreamAllocation streamAllocation) {
        this.connection = connection;
        this.client = client;
        this.source = source;
        this.sink = sink;
        this.streamAllocation = streamAllocation;
    }
}
