/*
 * Runnable that passes an empty string to the owning AsyncLoadTask's callback, and does nothing
 * when that callback is null.
 */
package com.drasadex.ads;

public final class EmptyResponseTask implements Runnable {

    public final AsyncLoadTask owner;

    public EmptyResponseTask(AsyncLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        StringCallback callback = owner.callback;
        if (callback != null) {
            callback.onResult("");
        }
    }
}
