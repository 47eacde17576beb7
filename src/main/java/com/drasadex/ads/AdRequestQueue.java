/*
 * Collects load answers into the AdDispatcher's per-tag lists and answers its single listener
 * once. The listener gets one pooled ad via onResult, or onError(0, ...) when no pending tag has
 * one. finish runs under lock, and the cancelled flag lets only the first call deliver and drop
 * timeoutTask from the main-looper handler. Any success finishes at once, while errors finish only
 * when the counters say every load has answered.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A batch of GDT native loads (slots 1 and 3) of AdDispatcher: serves the first pooled ad, else an error. */
public final class AdRequestQueue implements AdLoadListener {
    public final AdDispatcher cache;
    public final Handler handler;
    /**
     * When true, any later error finishes the batch even if loads are still outstanding.
     */
    public boolean finished;
    /**
     * Number of loads expected. At zero, the first error finishes the batch.
     */
    public int requestCount;
    public int answerCount;
    public AdLoadListener listener;
    public final Object lock;
    /**
     * Set by the first finish, so every later finish returns at once and the listener hears from
     * this batch at most once.
     */
    public boolean cancelled;
    /**
     * AdSlotKey entries searched in list order. The first whose tag still has a non-empty list
     * wins.
     */
    public final ArrayList pending;
    /**
     * finish removes any posting of this task from handler, so it cannot fire after the batch has
     * answered.
     */
    public final CounterTask timeoutTask;

    public AdRequestQueue(AdDispatcher pool) {
        this.cache = pool;
        this.finished = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.requestCount = 0;
        this.answerCount = 0;
        this.lock = new Object();
        this.cancelled = false;
        this.pending = new ArrayList();
        this.timeoutTask = new CounterTask(this);
    }

    /** One load of this batch answered: keep its ads in the pool, then serve. */
    @Override
    public final void onResult(String tag, NativeAdLoadListener item) {
        // The list is created when missing, and the ad is kept even after the batch is cancelled,
        // because finish returns early without touching it. Late ads stay pooled for a later
        // batch.
        List items = (List) this.cache.entries.get(tag);
        if (items == null) {
            items = new ArrayList();
            this.cache.entries.put(tag, items);
        }
        items.add(item);
        this.answerCount++;
        // A success finishes at once without waiting for other loads, so the first answer decides.
        finish();
    }

    /** One load of this batch failed: serve once every load has answered. */
    @Override
    public final void onError(int code, String message) {
        this.answerCount++;
        // Example with requestCount 3: the first two errors only count, and the third calls
        // finish, which still serves any ad pooled earlier.
        if (this.answerCount == this.requestCount || this.requestCount == 0 || this.finished) {
            finish();
        }
    }

    public final void finish() {
        synchronized (this.lock) {
            if (this.cancelled) {
                return;
            }
            // Set before the listener check, so a finish with no listener still uses up the
            // batch's single answer.
            this.cancelled = true;
            this.handler.removeCallbacks(this.timeoutTask);
            if (this.listener == null) {
                return;
            }
            if (this.pending.size() > 0) {
                ArrayList requests = this.pending;
                int size = requests.size();
                int i = 0;
                while (i < size) {
                    AdSlotKey req = (AdSlotKey) requests.get(i);
                    i++;
                    // Example: pending [A, B], A mapped to an empty list, B to [x, y]. A is
                    // removed and skipped, the listener gets x, and B is put back holding [y].
                    if (this.cache.entries.containsKey(req.tag)) {
                        List itemList = (List) this.cache.entries.remove(req.tag);
                        if (itemList != null && itemList.size() > 0) {
                            AdLoadListener listener = this.listener;
                            if (listener != null) {
                                listener.onResult(req.tag, (NativeAdLoadListener) itemList.remove(0));
                            }

                            // The list is put back only if ads remain, so an emptied tag leaves
                            // the map.
                            if (itemList.size() > 0) {
                                this.cache.entries.put(req.tag, itemList);
                            }

                            // One ad per finish: the loop stops at the first tag served.
                            return;
                        }
                    }
                }
            }

            // Reached when pending is empty or none of its tags has a pooled ad.
            AdLoadListener listener = this.listener;
            if (listener != null) {
                listener.onError(0, AdUtils.xorToString(new byte[]{}, new byte[]{}));
            }

        }
    }
}
