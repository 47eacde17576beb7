package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A batch of GDT interstitial loads (slots 2 and 5) of AdDispatcher: serves the first pooled ad, else an error. */
public final class GdtInterstitialBatch implements AdListener {
  public final AdDispatcher adStore;
  public boolean paused;
  public AdListener adListener;
  public final Handler handler;
  public int retryCount;
  public int requestCount;
  public final Object lock;
  public boolean flushed;
  public final ArrayList queue;
  public final ReportFlushTask timeoutTask;
  public GdtInterstitialBatch(AdDispatcher pool) {
    this.adStore = pool;
    this.paused = false;
    this.handler = new Handler(Looper.getMainLooper());
    this.retryCount = 0;
    this.requestCount = 0;
    this.lock = new Object();
    this.flushed = false;
    this.queue = new ArrayList();
    this.timeoutTask = new ReportFlushTask(this);
  }

  /** One load of this batch answered: keep the ad in the pool, then serve. */
  @Override
  public final void onAdLoaded(String tag, GdtInterstitialItem item) {
    List items = (List) this.adStore.pending.get(tag);
    if (items == null) {
      items = new ArrayList();
      this.adStore.pending.put(tag, items);
    }
    items.add(item);
    this.requestCount++;
    dispatchNext();
  }

  /** One load of this batch failed: serve once every load has answered. */
  @Override
  public final void onError(int code, String message) {
    this.requestCount++;
    if (this.requestCount == this.retryCount || this.retryCount == 0 || this.paused) {
      dispatchNext();
    }
  }

  public final void dispatchNext() {
    synchronized(this.lock) {
      if(this.flushed) {
        return;
      } else {
        this.flushed = true;
        this.handler.removeCallbacks(this.timeoutTask);
        if(this.adListener == null) {
          return;
        } else {
          if(this.queue.size() > 0) {
            Iterator adItems = this.queue.iterator();

            // Deliver the first pending ad found for any queued request.
            while(adItems.hasNext()) {
              AdSlotKey request = (AdSlotKey)adItems.next();
              if(this.adStore.pending.containsKey(request.tag)) {
                List items = (List)this.adStore.pending.remove(request.tag);
                if(items != null && items.size() > 0) {
                  if(this.adListener != null) {
                    GdtInterstitialItem adItem = (GdtInterstitialItem)items.remove(0);
                    this.adListener.onAdLoaded(request.tag, adItem);
                  }

                  if(items.size() > 0) {
                    this.adStore.pending.put(request.tag, items);
                  }

                  return;
                }
              }
            }
          }

          AdListener listener = this.adListener;
          if(listener != null) {
            listener.onError(0, AdUtils.xorToString(new byte[0], new byte[0]));
          }

        }
      }
    }
  }
}
