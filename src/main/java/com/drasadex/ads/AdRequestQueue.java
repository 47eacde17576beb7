package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class AdRequestQueue {
    public final AdRequestPool cache;
    public final Handler handler;
    public boolean finished;
    public int requestCount;
    public int failureCount;
    public AdLoadCallback listener;
    public final Object lock;
    public boolean cancelled;
    public final ArrayList pending;
    public final AttemptTask timeoutTask;

    public AdRequestQueue(AdRequestPool pool) {
        this.cache = pool;
        this.finished = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.requestCount = 0;
        this.failureCount = 0;
        this.lock = new Object();
        this.cancelled = false;
        this.pending = new ArrayList();
        this.timeoutTask = new AttemptTask(this);
    }

    public final void finish() {
        synchronized (this.lock) {
            if (this.cancelled) {
                return;
            }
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
                    AdRequest2 req = (AdRequest2) requests.get(i);
                    i++;
                    if (this.cache.entries.containsKey(req.tag)) {
                        List itemList = (List) this.cache.entries.remove(req.tag);
                        if (itemList != null && itemList.size() > 0) {
                            AdLoadCallback listener = this.listener;
                            if (listener != null) {
                                listener.onResult(req.tag, (AdItem) itemList.remove(0));
                            }

                            if (itemList.size() > 0) {
                                this.cache.entries.put(req.tag, itemList);
                            }

                            return;
                        }
                    }
                }
            }

            AdLoadCallback listener = this.listener;
            if (listener != null) {
                listener.onError(0, AdUtils.xorToString(new byte[]{}, new byte[]{}));
            }

        }
    }
}
