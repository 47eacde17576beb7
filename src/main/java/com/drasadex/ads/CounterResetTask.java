package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

// Marks the request finished, resets its attempt state and delivers the result
public final class CounterResetTask implements Runnable {
    public final RewardVideoRequest request;

    public CounterResetTask(RewardVideoRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        RewardVideoRequest target = this.request;
        target.finished = true;
        String text = AdUtils.xorToString(new byte[]{}, new byte[]{});
        target.status = 0;
        target.message = text;
        int count = ++target.errorCount;
        int pendingCount = target.pendingCount;
        if (count != pendingCount && pendingCount != 0 && !target.finished) {
            return;
        }
        target.deliverResult();
    }
}
