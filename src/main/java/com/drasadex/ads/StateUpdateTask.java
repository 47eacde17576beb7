/*
 * Marks a NativeExpressAdLoader finished, sets status 0 with a message from AdUtils and counts one
 * more error. Because finished is set before the check, the condition holds and notifyTimeout() is
 * called on each run.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public final class StateUpdateTask implements Runnable {
    public final NativeExpressAdLoader state;

    public StateUpdateTask(NativeExpressAdLoader state) {
        this.state = state;
    }

    @Override
    public void run() {
        NativeExpressAdLoader state = this.state;
        state.finished = true;
        String text = AdUtils.xorToString(new byte[]{}, new byte[]{});
        state.status = 0;
        state.message = text;
        state.errorCount++;
        int count = state.errorCount;
        if (count == state.loadCount || state.loadCount == 0 || state.finished) {
            state.notifyTimeout();
        }
    }
}
