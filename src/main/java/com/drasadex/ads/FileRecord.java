package com.drasadex.ads;

/** One TimedCache entry: the value (path) and the time it was stored (length, SystemClock.elapsedRealtime). */
public final class FileRecord {
    public String path;
    public long length;
}
