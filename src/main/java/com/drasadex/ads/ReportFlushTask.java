package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class ReportFlushTask implements Runnable {
    public final AdRequestQueue2 owner;

    public ReportFlushTask(AdRequestQueue2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdRequestQueue2 q = this.owner;
        q.paused = true;
        AdUtils.xorToString(new byte[]{},
                new byte[]{});
        int count = ++q.requestCount;
        int retries = q.retryCount;
        if (count != retries && retries != 0 && !q.paused) {
            return;
        }
        q.dispatchNext();
    }

}
