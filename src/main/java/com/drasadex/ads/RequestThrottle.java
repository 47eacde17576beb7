package com.drasadex.ads;

/** The least time in ms between two ad requests, from the remote config (ConfigParseCallback sets it); nothing reads it. */
public final class RequestThrottle {
    public static long delayMs = 1000L;

    public static void setDelay(int ms) {
        delayMs = ms;
    }
}
