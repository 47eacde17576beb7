/*
 * A forwarding sink that stops using its delegate after the first IOException from close, flush or
 * write. On that exception it sets failed and passes the exception to handleError. After that,
 * close and flush return at once and write discards what it is given.
 */
package com.drasadex.ads;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class SafeSink extends ForwardingSink {
    public boolean failed;

    public SafeSink(Sink delegate) {
        super(delegate);
    }

    @Override
    public void close() throws IOException {
        if (failed) return;
        try {
            super.close();
        } catch (IOException e) {
            failed = true;
            handleError(e);
        }
    }

    @Override
    public void flush() throws IOException {
        if (failed) return;
        try {
            super.flush();
        } catch (IOException e) {
            failed = true;
            handleError(e);
        }
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (failed) {
            // Consumes byteCount bytes from source, so the caller's buffer still drains as if the
            // write had happened.
            source.skip(byteCount);
        } else {
            try {
                super.write(source, byteCount);
            } catch (IOException e) {
                failed = true;
                handleError(e);
            }
        }
    }

    public void handleError(IOException e) {
        // throw null raises a NullPointerException, so as written the first failure reaches the
        // caller as an NPE after failed is already set. A subclass overriding this gets the
        // exception instead.
        throw null;
    }
}
