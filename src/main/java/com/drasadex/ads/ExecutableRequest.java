/*
 * Runs as a named task that applies an HTTP/2 Settings object through the owning connection's
 * writer. An IOException while writing fails the whole connection through
 * Http2Connection.failConnection instead of escaping the runnable.
 */
package com.drasadex.ads;

import java.io.IOException;

import okhttp3.internal.NamedRunnable;
import okhttp3.internal.http2.Settings;

public class ExecutableRequest extends NamedRunnable {
    public final Http2Connection.ReaderTask parent;
    public final Settings request;

    public ExecutableRequest(Http2Connection.ReaderTask parent, String name, Object[] args, Settings request) {
        super(name, args);
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void execute() {
        try {
            this.parent.connection.writer.applySettings(this.request);
        } catch (IOException e) {
            Http2Connection.failConnection(this.parent.connection);
        }
    }
}
