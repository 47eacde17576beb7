package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class AdCountdownRunnable implements Runnable {
    public final BannerExpressAdLoader countdown;

    public AdCountdownRunnable(BannerExpressAdLoader countdown) {
        this.countdown = countdown;
    }

    @Override
    public final void run() {
        BannerExpressAdLoader countdown = this.countdown;
        countdown.waitForAll = true;
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        int loaded = countdown.loadedCount + 1;
        countdown.loadedCount = loaded;
        int target = countdown.expectedCount;
        if (loaded == target || target == 0 || countdown.waitForAll) {
            countdown.deliverNextAd();
        }
    }
}
