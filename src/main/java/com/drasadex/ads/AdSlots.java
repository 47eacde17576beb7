package com.drasadex.ads;

/** The own-ad slot names. */
public final class AdSlots {
    public static String splashSlot = "";
}
