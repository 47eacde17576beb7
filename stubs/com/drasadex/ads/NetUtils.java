// Stand-in for okhttp internals: okhttp3.internal.Util under its names here; the real class does the work.
package com.drasadex.ads;

import java.io.Closeable;
import java.util.List;

import okhttp3.internal.Util;

public final class NetUtils {
    private NetUtils() {
    }

    public static boolean isIpAddress(String host) {
        return Util.verifyAsIpAddress(host);
    }

    public static <T> List<T> toImmutableList(List<T> list) {
        return Util.immutableList(list);
    }

    @SafeVarargs
    public static <T> List<T> immutableListOf(T... elements) {
        return Util.immutableList(elements);
    }

    public static void closeQuietly(Closeable closeable) {
        Util.closeQuietly(closeable);
    }
}
