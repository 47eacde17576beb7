/*
 * Queues one ad event record per run in the owner's pendingEvents list for its key, creating the
 * list on first use. It triggers AdManager.flushPendingEvents when the list reaches batchSize and
 * a token is present. All work happens under the pendingEvents lock. Any exception is swallowed,
 * so a failed run just drops that event.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class EventBatchTask implements Runnable {
  public final AdManager owner;
  public final int key;
  public final String adUnitId;
  public final String token;
  public final String eventName;
  public final String detail;
  public final int batchSize;
  public final Context context;
  public EventBatchTask(AdManager owner, int key, String adUnitId, String token, String eventName, String detail, int batchSize, Context context) {
    this.owner = owner;
    this.key = key;
    this.adUnitId = adUnitId;
    this.token = token;
    this.eventName = eventName;
    this.detail = detail;
    this.batchSize = batchSize;
    this.context = context;
  }

  @Override
  public final void run() {
    try {
      // The lock covers the lookup, the insertion and the flush call, so concurrent tasks cannot
      // create two lists for one key.
      synchronized (this.owner.pendingEvents) {
        List pendingList = (List) this.owner.pendingEvents.get(this.key);
        if (pendingList == null) {
          pendingList = new ArrayList();
          this.owner.pendingEvents.put(this.key, pendingList);
        }

        JSONObject eventLog = new JSONObject();
        eventLog.put(AdUtils.xorToString(new byte[0], new byte[0]), this.adUnitId);
        eventLog.put(AdUtils.xorToString(new byte[0], new byte[0]), this.token);
        eventLog.put(AdUtils.xorToString(new byte[0], new byte[0]), this.key);
        eventLog.put(AdUtils.xorToString(new byte[0], new byte[0]), this.eventName);
        eventLog.put(AdUtils.xorToString(new byte[0], new byte[0]), this.detail);
        // Each record carries a fixed count of 1 alongside its identifying fields.
        eventLog.put(AdUtils.xorToString(new byte[0], new byte[0]), 1);
        pendingList.add(eventLog);
        // Flush once the batch is full and a token is available.
        if (pendingList.size() >= this.batchSize && !TextUtils.isEmpty(this.token)) {
          AdManager.flushPendingEvents(this.owner, this.context);
        }

      }
    } catch (Throwable throwable) {
    }
  }
}
