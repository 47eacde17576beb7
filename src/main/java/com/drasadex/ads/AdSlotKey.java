package com.drasadex.ads;

/** One entry of an ad config queue: code id (tag), slot type, ad count (variant), subtype and flags. Also written AdRequest2. */
public final class AdSlotKey {
    public final int slot;
    public final String tag;
    public int variant = 1;
    public int subtype;
    public int flags;

    public AdSlotKey(int slot, String tag) {
        this.slot = slot;
        this.tag = tag;
    }
}
