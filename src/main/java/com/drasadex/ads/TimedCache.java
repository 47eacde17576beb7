/*
 * In-memory string cache with expiry: putValue stamps each value with SystemClock.elapsedRealtime,
 * and getValue returns it only while its age is within timeoutMillis, otherwise an empty string.
 * Both methods lock on the map.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

public final class TimedCache {
    public final HashMap cache = new HashMap();
    /**
     * Timeout in milliseconds; the default is 120 seconds.
     */
    public long timeoutMillis = 120_000;

    public TimedCache() {
    }

    public TimedCache(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public final void putValue(String key, String value) {
        synchronized (cache) {
            FileRecord record = new FileRecord();
            record.path = value;
            // The record's path field holds the value and its length field holds the insertion
            // time.
            record.length = SystemClock.elapsedRealtime();
            cache.put(key, record);
        }
    }

    public final String getValue(String key) {
        // A null or empty key returns an empty string without a lookup.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        synchronized (cache) {
            FileRecord record = (FileRecord) cache.get(key);
            if (record != null) {
                long entryAge = SystemClock.elapsedRealtime() - record.length;
                // Age must be above zero and at most the timeout: with timeout 120000 and a value
                // stored at 1000, a read at 121000 passes and one at 121001 fails. Expired entries
                // stay in the map.
                if (0 < entryAge && entryAge <= this.timeoutMillis) {
                    String jsonStr = record.path;
                    try {
                        // Adds the time spent in the cache to the stored value
                        JSONObject obj = new JSONObject(jsonStr);
                        // If the value parses as JSON, one numeric field gains the age, e.g. 50
                        // plus 300 gives 350. The stored record is unchanged, so each read adds
                        // the full age again.
                        long oldTime = obj.optLong(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                        long newTime = SystemClock.elapsedRealtime() - record.length;
                        obj.put(AdUtils.xorToString(new byte[]{}, new byte[]{}),
                                oldTime + newTime);
                        jsonStr = obj.toString();
                    } catch (Throwable t) {
                    }
                    return jsonStr;
                }
            }
        }
        return "";
    }
}
