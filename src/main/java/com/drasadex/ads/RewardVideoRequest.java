/*
 * Gathers the answers of several rewarded video loads into the holder's shared cache, then hands
 * one cached ad to the listener. The constructor starts a timeout on the main looper.
 * deliverResult is called by the load listeners or by the timeout; it runs once, under a lock, and
 * cancels the timeout.
 */
package com.drasadex.ads;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Collector of the rewarded video cache (slot 4): hands the first cached ad of the requested code ids
// to the listener, once every load has answered or the timeout (CounterResetTask) fires.
public final class RewardVideoRequest extends BaseState {
    public final AdLoader holder;
    public RewardVideoLoader listener;
    public final ArrayList skipKeys = new ArrayList();
    public int pendingCount = 0;
    public int errorCount = 0;
    public boolean finished = false;
    public boolean delivered = false;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CounterResetTask timeoutTask = new CounterResetTask(this);

    public RewardVideoRequest(AdLoader holder) {
        this.holder = holder;
        int timeout = CsjAdManager.getInstance().timeoutMs;
        // The timeout is at least 100 ms: a configured 50 becomes 100, and 3000 stays 3000.
        handler.postDelayed(timeoutTask, timeout <= 100 ? 100 : timeout);
    }

    public final void deliverResult() {
        synchronized (lock) {
            // delivered stops a second call, such as the timeout firing close to the last load
            // answer.
            if (delivered) {
                return;
            }
            delivered = true;
            handler.removeCallbacks(timeoutTask);
            // With no listener set yet, the result is lost: delivered is already true, so a later
            // call cannot retry.
            if (listener == null) {
                return;
            }
            // The loop walks a copy of the keys, because empty entries are removed from the cache
            // during the loop.
            for (String key : new ArrayList<>(holder.rewardCache.keySet())) {
                // A non-empty skipKeys list works as an allow list: only keys that match some
                // AdSlotKey tag are taken.
                if (skipKeys.size() > 0) {
                    boolean hit = false;
                    for (Object item : skipKeys) {
                        if (item != null && Objects.equals(key, ((AdSlotKey) item).tag)) {
                            hit = true;
                            break;
                        }
                    }
                    if (!hit) {
                        continue;
                    }
                }
                List list = holder.rewardCache.get(key);
                if (list != null && list.size() > 0) {
                    TTRewardVideoAd ad = (TTRewardVideoAd) list.remove(0);
                    if (list.size() <= 0) {
                        holder.rewardCache.remove(key);
                    }
                    listener.codeId = key;
                    listener.onRewardVideoAdLoad(ad);
                    return;
                }
                holder.rewardCache.remove(key);
            }
            // No cache entry held an ad, so the listener gets the last recorded status and
            // message.
            listener.onError(status, message);
        }
    }
}
