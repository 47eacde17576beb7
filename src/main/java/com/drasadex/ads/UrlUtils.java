package com.drasadex.ads;

/**
 * Where the ad layer's requests go. {@code baseUrl} is the setting that points every request at a server (the
 * app's own server address is hidden; a run or a test points it at its own).
 */
public final class UrlUtils {
    public static String baseUrl = "";

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** The URL of a request: the fallback URL on a second attempt, else the base URL. */
    public static String getUrl(boolean useFallback) {
        return useFallback ? pickRandomUrl() : getBaseUrl();
    }

    /** The fallback server; with one server configured, that one. */
    public static String pickRandomUrl() {
        return baseUrl;
    }
}
