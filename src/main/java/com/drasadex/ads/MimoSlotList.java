package com.drasadex.ads;

/** The Xiaomi slot list of the remote config, kept as a queue. */
public final class MimoSlotList {
    public static final MimoSlotList instance = new MimoSlotList();
    public final AdConfigQueue queue = new AdConfigQueue();

    public static MimoSlotList getInstance() {
        return instance;
    }

    public final void parseConfig(String config) {
        queue.loadConfig(config, "");
    }
}
