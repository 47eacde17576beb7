/*
 * Adds one JSON report entry for a cached ad to the manager's pending list for its ad type. Once
 * that list reaches the threshold, it calls CsjAdManager.flushPendingReports. All of this runs
 * while holding the pendingReports lock, so concurrent recorders append and flush one at a time.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class CachedAdRecorder implements Runnable {

    public final Context context;
    public final String adId;
    public final String sessionId;
    public final String adUnit;
    public final int threshold;
    public final CsjAdManager manager;
    public final int adType;

    public CachedAdRecorder(CsjAdManager manager, int adType, String adId, String sessionId, String adUnit, int threshold, Context context) {
        this.manager = manager;
        this.adType = adType;
        this.adId = adId;
        this.sessionId = sessionId;
        this.adUnit = adUnit;
        this.threshold = threshold;
        this.context = context;
    }

    @Override
    public void run() {
        // Any failure, such as a JSONException from put, is swallowed, so the entry is lost
        // without notice.
        try {
            // The lock covers lookup, list creation, append and flush together, so two tasks with
            // the same adType never create separate lists.
            synchronized (manager.pendingReports) {
                List entryList = (List) manager.pendingReports.get(adType);
                if (entryList == null) {
                    entryList = new ArrayList<>();
                    manager.pendingReports.put(adType, entryList);
                }
                JSONObject entry = new JSONObject();
                entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), this.adId);
                entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), this.sessionId);
                entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), this.adType);
                entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), this.adUnit);
                // Entries recorded here always carry an empty string in this field and 1 in the
                // next.
                entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), "");
                entry.put(AdUtils.xorToString(new byte[]{}, new byte[]{}), 1);
                entryList.add(entry);
                // With threshold 3, the third entry added triggers the flush; a threshold of 0 or
                // less flushes on every entry.
                if (entryList.size() >= this.threshold) {
                    CsjAdManager.flushPendingReports(manager, this.context);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
