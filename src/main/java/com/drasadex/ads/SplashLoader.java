/*
 * Collects the outcomes of the splash requests issued by AdLoader.loadSplash and delivers one
 * result at most to its listener. The constructor schedules a timeout on the main looper.
 * setResult counts reports and calls dispatch once all expected ones arrive. dispatch is guarded
 * by lock and the dispatched flag, so it runs its body once. That body cancels the timeout, then
 * passes the first cached splash ad whose code id is among the requested slots to
 * onSplashRenderSuccess, or reports onSplashLoadFail if there is none.
 */
package com.drasadex.ads;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SplashLoader extends BaseState {
    public final AdLoader loader;
    public CsjSplashListener listener;
    /**
     * When true, the next setResult dispatches regardless of how many reports are still
     * outstanding.
     */
    public boolean ready = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int expectedCount = 0;
    public int receivedCount = 0;
    public final Object lock = new Object();
    public boolean dispatched = false;
    public final ArrayList pendingSlots = new ArrayList();
    public final CountdownTask timeoutTask = new CountdownTask(this);

    public SplashLoader(AdLoader loader) {
        this.loader = loader;
        CsjAdManager mgr = CsjAdManager.getInstance();
        int timeout = mgr.timeoutMs;
        // The timeout is clamped to at least 100 ms. For example, a configured 0 becomes 100,
        // while 3000 stays 3000.
        if (timeout <= 100) timeout = 100;
        handler.postDelayed(timeoutTask, timeout);
    }

    public final void setResult(int status, String message) {
        this.status = status;
        this.message = message;
        // For example, with expectedCount 2, the first call leaves receivedCount at 1 and the
        // second reaches 2 and dispatches.
        receivedCount++;
        // Dispatch once every pending load has reported, or right away when nothing was pending
        if (receivedCount == expectedCount || expectedCount == 0 || ready) {
            dispatch();
        }
    }

    public final void dispatch() {
        synchronized (lock) {
            // Later callers, such as the timeout firing after a cached delivery, return here
            // without touching the listener.
            if (dispatched) return;
            dispatched = true;
            handler.removeCallbacks(timeoutTask);
            // The flag is already set, so a loader without a listener stays silent for good.
            if (listener == null) return;
            // Serve the first cached splash ad whose code id belongs to the requested slots
            if (loader.splashCache.size() > 0) {
                ArrayList keys = new ArrayList();
                // The keys are copied so that removing entries from splashCache inside the loop
                // does not disturb iteration over the map.
                keys.addAll(loader.splashCache.keySet());
                for (Object rawKey : keys) {
                    String cacheKey = (String) rawKey;
                    boolean found = false;
                    // With no requested slots, any cached code id qualifies.
                    if (pendingSlots.size() <= 0) {
                        found = true;
                    } else {
                        for (Object slotItem : pendingSlots) {
                            AdSlotKey slot = (AdSlotKey) slotItem;
                            if (slot != null && Objects.equals(cacheKey, slot.tag)) {
                                found = true;
                            }
                        }
                    }
                    if (!found) continue;
                    if (!loader.splashCache.containsKey(cacheKey)) continue;
                    List cachedList = (List) loader.splashCache.get(cacheKey);
                    // Null or empty lists are pruned and the search moves on to the next key.
                    if (cachedList == null || cachedList.size() <= 0) {
                        loader.splashCache.remove(cacheKey);
                        continue;
                    }
                    CsjSplashListener target = listener;
                    if (target != null) {
                        target.codeId = cacheKey;
                        // codeId is set before the callback so the listener knows which code the
                        // ad came from. remove(0) ensures each cached ad is served only once.
                        target.onSplashRenderSuccess((CSJSplashAd) cachedList.remove(0));
                    }
                    if (cachedList.size() <= 0) {
                        loader.splashCache.remove(cacheKey);
                    }
                    return;
                }
            }
            CsjSplashListener localTarget = listener;
            if (localTarget != null) {
                // Reached when no qualifying cached ad exists, including when the timeout fires
                // before any load succeeded.
                localTarget.onSplashLoadFail(new SplashLoadError(this));
            }
        }
    }
}
