package com.drasadex.ads;

public final class CountdownTask implements Runnable {
    public final CountdownHolder owner;

    public CountdownTask(CountdownHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        CountdownHolder holder = this.owner;
        holder.finished = true;
        AdSdkHelper.xorToString(new byte[]{}, new byte[]{});
        int after = ++holder.count;
        if (after == holder.target || holder.target == 0 || holder.finished) {
            holder.finish();
        }
    }
}
