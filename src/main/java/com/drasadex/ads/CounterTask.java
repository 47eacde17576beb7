/*
 * Marks an AdRequestQueue finished, counts one more answer and then checks whether to finish.
 * Because finished is set to true before the check, the condition holds and finish() is called on
 * each run.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class CounterTask implements Runnable {
    public final AdRequestQueue task;

    public CounterTask(AdRequestQueue task) {
        this.task = task;
    }

    @Override
    public void run() {
        AdRequestQueue task = this.task;
        task.finished = true;
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        task.answerCount++;
        int count = task.answerCount;
        if (count == task.requestCount || task.requestCount == 0 || task.finished) {
            task.finish();
        }
    }
}
