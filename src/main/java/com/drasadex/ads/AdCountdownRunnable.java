package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class AdCountdownRunnable implements Runnable {
    public final AdLoader2 countdown;

    public AdCountdownRunnable(AdLoader2 countdown) {
        this.countdown = countdown;
    }

    @Override
    public final void run() {
        AdLoader2 countdown = this.countdown;
        countdown.waitForAll = true;
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        int i = countdown.loadedCount + 1;
        countdown.loadedCount = i;
        int target = countdown.expectedCount;
        if (i == target || target == 0 || countdown.waitForAll) {
            countdown.deliverNextAd();
        }
    }
}
