// Stand-in for okhttp internals: okhttp3.internal.NamedRunnable under its name here; the real class does the work.
package com.drasadex.ads;

import okhttp3.internal.NamedRunnable;

public abstract class NamedTask extends NamedRunnable {
    public NamedTask(String format, Object... args) {
        super(format, args);
    }
}
