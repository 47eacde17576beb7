package com.drasadex.ads;

/** Process-wide ad flags: the init flag and the back-off delays (ms) the AdCallback wrappers keep per ad kind. */
public final class FlagHolder {
    public static boolean initialized;
    public static long bannerVerifyCode;
    public static long fullScreenVerifyCode;
    public static long videoVerifyCode;
}
