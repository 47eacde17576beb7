package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class CountdownTask implements Runnable {
    public final CountdownHolder owner;

    public CountdownTask(CountdownHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        CountdownHolder holder = this.owner;
        holder.finished = true;
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        int after = ++holder.count;
        if (after == holder.target || holder.target == 0 || holder.finished) {
            holder.finish();
        }
    }
}
