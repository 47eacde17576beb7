package com.drasadex.ads;

/** One rule row of AdFrequencyManager: the phase it applies to, its percent threshold and its count threshold. */
public final class PositionState {
    public int count;
    public int index;
    public int total;
}
