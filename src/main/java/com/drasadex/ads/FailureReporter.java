package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import com.xiaomi.ad.mediation.MMAdError;

public final class FailureReporter implements Runnable {

    public final AdRequestState owner;

    public FailureReporter(final AdRequestState owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.timedOut = true;
        final MMAdError error = new MMAdError(-200);
        error.errorMessage = AdUtils.xorToString(new byte[]{}, new byte[]{}) + this.owner.expectedCount + AdUtils.xorToString(new byte[]{}, new byte[]{}) + this.owner.completedCount;
        final AdRequestState state = this.owner;
        state.error = error;
        final int completed = ++state.completedCount;
        final int expected = state.expectedCount;
        if (completed != expected && expected != 0 && !state.timedOut) {
            return;
        }
        state.notifyFinished();
    }
}
