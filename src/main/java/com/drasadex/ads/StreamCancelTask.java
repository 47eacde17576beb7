package com.drasadex.ads;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.internal.NamedRunnable;
import okhttp3.internal.http2.ErrorCode;

public class StreamCancelTask extends NamedRunnable {
    public final Http2Connection connection;
    public final int streamId;
    public final List pendingHeaders;
    public final boolean endStream;

    public StreamCancelTask(Http2Connection http2Connection, String name, Object[] args, int streamId, List pendingHeaders, boolean endStream) {
        super(name, args);
        this.connection = http2Connection;
        this.streamId = streamId;
        this.pendingHeaders = pendingHeaders;
        this.endStream = endStream;
    }

    @Override
    public void execute() {
        Objects.requireNonNull(this.connection.pushObserver);
        try {
            this.connection.writer.sendReset(this.streamId, ErrorCode.CANCEL);
            synchronized (this.connection) {
                this.connection.cancelledStreamIds.remove(this.streamId);
            }
        } catch (IOException ignored) {
        }
    }
}
