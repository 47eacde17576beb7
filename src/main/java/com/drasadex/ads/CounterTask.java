package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class CounterTask implements Runnable {
    public final CounterState task;

    public CounterTask(CounterState task) {
        this.task = task;
    }

    @Override
    public void run() {
        CounterState task = this.task;
        task.done = true;
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        task.count++;
        int count = task.count;
        if (count == task.limit || task.limit == 0 || task.done) {
            task.finish();
        }
    }
}
