// Stand-in for okhttp internals: okhttp3.internal.http2.Http2Connection (writer, failConnection and the reader are not public there).
package com.drasadex.ads;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.PushObserver;
import okhttp3.internal.http2.Settings;

public abstract class Http2Connection {
    public PushObserver pushObserver;
    public Writer writer;
    public final Set<Integer> cancelledStreamIds = new LinkedHashSet<>();

    public abstract void close(ErrorCode connectionCode, ErrorCode streamCode) throws IOException;

    /** Closes the connection with PROTOCOL_ERROR, ignoring a failure to do so. */
    public static void failConnection(Http2Connection connection) {
        try {
            connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR);
        } catch (IOException ignored) {
        }
    }

    /** The frame writer of the connection. */
    public abstract static class Writer {
        public abstract void sendReset(int streamId, ErrorCode errorCode) throws IOException;

        public abstract void applySettings(Settings settings) throws IOException;
    }

    /** The task that reads frames of the connection. */
    public abstract static class ReaderTask {
        public Http2Connection connection;
    }
}
