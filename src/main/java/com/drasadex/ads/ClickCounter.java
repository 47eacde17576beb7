package com.drasadex.ads;

import java.util.HashMap;

/** Clicks per action, counted by AdReporter.reportAdEvent. */
public final class ClickCounter {
    public static volatile ClickCounter instance;
    public static final HashMap counts = new HashMap();
}
