package com.drasadex.ads;

import android.os.CountDownTimer;

public class AdCountdownTimer extends CountDownTimer {
    public final CountdownHost host;

    public AdCountdownTimer(CountdownHost host, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
    }

    @Override
    public void onFinish() {
        if (host.cancelRequested) {
            host.countdownTimer.cancel();
            return;
        }
        if (!host.statusLocked) {
            if (host.statusMode == 0) {
                host.statusView.setStatus(1);
                host.statusView.setDrawDarkBg(true);
            } else {
                host.statusView.setStatus(2);
                host.statusView.setDrawDarkBg(true);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (host.cancelRequested) {
            host.countdownTimer.cancel();
        }
    }
}
