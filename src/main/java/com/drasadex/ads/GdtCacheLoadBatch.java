package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A batch of GDT native express (slot 8), reward (4) or splash (10) loads of AdDispatcher, twin of AdRequestQueue:
 * keeps what loads in the pool's cache and serves the listener the first pooled ad, else an error. Its own timeout.
 */
public final class GdtCacheLoadBatch implements ResponseCollector, GdtRewardLoadCallback, SplashLoadCallback, Runnable {
    public final HashMap cache;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList pending = new ArrayList();
    public Object listener;
    public int requestCount;
    public int answerCount;
    public boolean finished;
    public boolean cancelled;

    public GdtCacheLoadBatch(HashMap cache) {
        this.cache = cache;
    }

    @Override
    public final void onLoaded(String posId, GdtNativeExpressItem item) {
        store(posId, item);
    }

    @Override
    public final void onLoaded(String posId, RewardVideoListenerAdapter item) {
        store(posId, item);
    }

    @Override
    public final void onLoaded(String posId, GdtSplashItem item) {
        store(posId, item);
    }

    @Override
    public final void onError(int code, String message) {
        this.answerCount++;
        if (this.answerCount == this.requestCount || this.requestCount == 0 || this.finished) {
            finish();
        }
    }

    /** The timeout. */
    @Override
    public final void run() {
        this.finished = true;
        finish();
    }

    public final void store(String posId, Object item) {
        List items = (List) this.cache.get(posId);
        if (items == null) {
            items = new ArrayList();
            this.cache.put(posId, items);
        }
        items.add(item);
        this.answerCount++;
        finish();
    }

    public final void finish() {
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        this.handler.removeCallbacks(this);
        if (this.listener == null) {
            return;
        }
        for (Object o : this.pending) {
            String tag = ((AdSlotKey) o).tag;
            List items = (List) this.cache.get(tag);
            if (items != null && items.size() > 0) {
                Object item = items.remove(0);
                if (items.size() == 0) {
                    this.cache.remove(tag);
                }
                if (item instanceof GdtNativeExpressItem) {
                    ((ResponseCollector) this.listener).onLoaded(tag, (GdtNativeExpressItem) item);
                } else if (item instanceof RewardVideoListenerAdapter) {
                    ((GdtRewardLoadCallback) this.listener).onLoaded(tag, (RewardVideoListenerAdapter) item);
                } else {
                    ((SplashLoadCallback) this.listener).onLoaded(tag, (GdtSplashItem) item);
                }
                return;
            }
        }
        String message = AdUtils.xorToString(new byte[]{}, new byte[]{});
        if (this.listener instanceof ResponseCollector) {
            ((ResponseCollector) this.listener).onError(0, message);
        } else if (this.listener instanceof GdtRewardLoadCallback) {
            ((GdtRewardLoadCallback) this.listener).onError(0, message);
        } else {
            ((SplashLoadCallback) this.listener).onError(0, message);
        }
    }
}
