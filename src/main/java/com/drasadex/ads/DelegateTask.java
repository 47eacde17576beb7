package com.drasadex.ads;

/** Hides the OverlayManager's overlay when its time is up. */
public final class DelegateTask implements Runnable {
    public final OverlayManager manager;

    public DelegateTask(OverlayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.hide();
    }
}
