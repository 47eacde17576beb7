package com.drasadex.ads;

/**
 * Does nothing; posted when the same entry is already pending.
 */
public final class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
