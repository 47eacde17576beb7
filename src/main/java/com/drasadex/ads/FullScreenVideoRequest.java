package com.drasadex.ads;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Collector of the full-screen video cache (slots 2 and 5): hands the first cached ad of the
// requested code ids to the listener, once every load has answered or the timeout (run()) fires.
public final class FullScreenVideoRequest extends BaseState implements Runnable {
    public final AdLoader holder;
    public FullScreenVideoAdBridge listener;
    public final ArrayList skipKeys = new ArrayList();
    public int pendingCount = 0;
    public int loadCount = 0;
    public boolean finished = false;
    public boolean delivered = false;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FullScreenVideoRequest(AdLoader holder) {
        this.holder = holder;
        int timeout = CsjAdManager.getInstance().timeoutMs;
        handler.postDelayed(this, timeout <= 100 ? 100 : timeout);
    }

    @Override
    public final void run() {
        finished = true;
        deliverResult();
    }

    public final void deliverResult() {
        synchronized (lock) {
            if (delivered) {
                return;
            }
            delivered = true;
            handler.removeCallbacks(this);
            if (listener == null) {
                return;
            }
            for (String key : new ArrayList<>(holder.bannerCache.keySet())) {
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
                List list = holder.bannerCache.get(key);
                if (list != null && list.size() > 0) {
                    TTFullScreenVideoAd ad = (TTFullScreenVideoAd) list.remove(0);
                    if (list.size() <= 0) {
                        holder.bannerCache.remove(key);
                    }
                    listener.codeId = key;
                    listener.onFullScreenVideoAdLoad(ad);
                    return;
                }
                holder.bannerCache.remove(key);
            }
            listener.onError(status, message);
        }
    }
}
