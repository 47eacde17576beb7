package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class AdCountdownRunnable implements Runnable {
    public final AdCountdown countdown;

    public AdCountdownRunnable(AdCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public final void run() {
        AdCountdown countdown = this.countdown;
        countdown.finished = true;
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        int i = countdown.elapsed + 1;
        countdown.elapsed = i;
        int target = countdown.target;
        if (i == target || target == 0 || countdown.finished) {
            countdown.onFinish();
        }
    }
}
