/*
 * Holds one ad slot selection: assign sets every field and marks it valid, and clear empties the
 * strings and marks it invalid.
 */
package com.drasadex.ads;

public final class AdSlotState {

    public String adUnit;
    public String adId;
    public boolean fromCache = false;
    public int priority = -1;
    public String sessionId;
    public boolean valid = false;

    public final void assign(String adId, String sessionId, String adUnit, int priority, boolean fromCache) {
        this.adId = adId;
        this.sessionId = sessionId;
        this.adUnit = adUnit;
        this.priority = priority;
        this.fromCache = fromCache;
        this.valid = true;
    }

    /**
     * priority and fromCache keep their last values here, so only valid tells whether the fields
     * are current.
     */
    public final void clear() {
        this.adId = "";
        this.sessionId = "";
        this.adUnit = "";
        this.valid = false;
    }
}
