package com.drasadex.ads;

/** Holds the one AdManager (its callers also write AppConfig, AdManagerHolder and AdManager3Holder). */
public final class AdConfigHolder {
    public static final AdManager instance = new AdManager();
}
