package com.drasadex.ads;

/** The Xiaomi slot list of the remote config, kept as a queue. */
public final class AdConfig3 {
    public static final AdConfig3 instance = new AdConfig3();
    public final AdConfigQueue queue = new AdConfigQueue();

    public static AdConfig3 getInstance() {
        return instance;
    }

    public final void parseConfig(String config) {
        queue.loadConfig(config, "");
    }
}
