package com.drasadex.ads;

public final class ShowCallbackRunnable implements Runnable {

    public final BannerActionListener owner;

    public ShowCallbackRunnable(BannerActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.onAdShow();
    }
}
