/*
 * Stores start, step and a limit; a limit of zero or less becomes Integer.MAX_VALUE.
 */
package com.drasadex.ads;

public final class RetryPolicy {

    public int limit;
    public final int start;
    public final int step;

    public RetryPolicy(int start, int step, int limit) {
        this.limit = Integer.MAX_VALUE;
        this.start = start;
        this.step = step;
        if (limit > 0) {
            this.limit = limit;
        }
    }
}
