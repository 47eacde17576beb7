/*
 * Runnable that parses a JSON config string and stores it under the holder's cacheKey. A flag
 * field, whose default comes from a second flag field, chooses the path. When the flag is set, a
 * positive expiry replaces the cache store's timeout, two fields are removed and the remaining
 * JSON goes to the cache store. Otherwise the raw text goes to the fallback store. In both cases
 * the raw string is then passed to AdReporter.saveToDiskCache.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.text.TextUtils;

import org.json.JSONObject;

public final class JsonConfigTask implements Runnable {
    public final CachedAdCallback holder;
    public final String json;

    public JsonConfigTask(CachedAdCallback holder, String json) {
        this.holder = holder;
        this.json = json;
    }

    @Override
    public final void run() {
        try {
            String json = this.json;
            // Null or empty input does nothing; malformed JSON throws, is swallowed by the catch,
            // and nothing is stored.
            if (!TextUtils.isEmpty(json)) {
                JSONObject o = new JSONObject(json);
                boolean defaultFlag = o.optInt(AdUtils.xorToString(
                        new byte[]{},
                        new byte[]{}
                ), 0) == 1;
                // If this field is absent, the first flag decides; e.g. the first flag is 1 and
                // this field is missing, so the cache path is taken.
                boolean useCache = o.optInt(
                        AdUtils.xorToString(
                                new byte[]{},
                                new byte[]{}
                        ),
                        defaultFlag ? 1 : 0
                ) == 1;
                if (useCache) {
                    long expiry = o.optLong(AdUtils.xorToString(
                            new byte[]{},
                            new byte[]{}
                    ), 0);
                    // A zero, negative or missing expiry leaves the existing timeout unchanged.
                    if (expiry > 0) {
                        this.holder.manager.cacheStore.timeoutMillis = expiry;
                    }
                    o.remove(AdUtils.xorToString(
                            new byte[]{},
                            new byte[]{}
                    ));
                    o.remove(AdUtils.xorToString(
                            new byte[]{},
                            new byte[]{}
                    ));
                    this.holder.manager.cacheStore.putValue(this.holder.cacheKey, o.toString());
                } else {

                    this.holder.manager.fallbackStore.putValue(this.holder.cacheKey, json);
                }
                // The original, unstripped string is saved here.
                AdReporter.saveToDiskCache(this.holder.manager, this.holder.context, this.holder.cacheKey, json);
            }
        } catch (Throwable e) {
        }
    }
}
