/*
 * Passes a string result on to a listener, using the manager's long cache for this slot when the
 * result is empty. It then queues a ConfigApplyTask on the manager's executor.
 */
package com.drasadex.ads;

import android.content.Context;
import android.text.TextUtils;

public final class AdResultRelay implements StringCallback {

    public final StringCallback listener;
    public final String slotId;
    public final Context context;
    public final CsjAdManager manager;

    public AdResultRelay(CsjAdManager manager, StringCallback listener, String slotId, Context context) {
        this.manager = manager;
        this.listener = listener;
        this.slotId = slotId;
        this.context = context;
    }

    @Override
    public void onResult(String result) {
        StringCallback loadListener = listener;
        // Null or empty input is swapped for the cached value of slotId, but ConfigApplyTask below
        // still receives the original result.
        String value = (TextUtils.isEmpty(result) ? manager.longCache.getValue(this.slotId) : result);
        loadListener.onResult(value);
        manager.executor.execute(new ConfigApplyTask(this, result));
    }
}
