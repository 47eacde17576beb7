package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class AdConstants {
    public final HashMap counts = new HashMap();
    public static final String KEY_PREFIX = AdUtils.xorToString(new byte[]{}, new byte[]{});

    public final void incrementCount(Context context, int adType) {
        synchronized (this.counts) {
            String key = KEY_PREFIX + adType;
            int count = 0;
            if (this.counts.containsKey(key)) {
                count = (Integer) this.counts.get(key);
                count++;
                if (count < 1) {
                    count = 1;
                }
                this.counts.put(key, count);
                ExecutorService executor = CacheStore.executor;
                CacheStore.putValue(context, key, "" + count);
            } else {
                String val = CacheStore.getValue(context, key);
                if (!TextUtils.isEmpty(val)) {
                    count = Integer.valueOf(val).intValue();
                }
                count++;
                if (count < 1) {
                    count = 1;
                }
                this.counts.put(key, count);
                CacheStore.putValue(context, key, "" + count);
            }
        }
    }
}
