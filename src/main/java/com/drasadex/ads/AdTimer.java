package com.drasadex.ads;

import java.util.HashMap;
import java.util.Map;

/** Times of ads on screen by ad kind (2: the full-screen ad shown at, in elapsedRealtime). */
public final class AdTimer {
    public static final AdTimer INSTANCE = new AdTimer();
    public final Map<Integer, Long> timestamps = new HashMap<>();
}
