/*
 * Parses a configuration string into a map from key to percentage rate, then answers, for each
 * fixed key, whether a feature is on for a given call. setConfig splits the string into entries.
 * Each entry is either a bare key, which gets rate 100, or a key with a numeric rate. The
 * isEnabled checks and isBlocked look up their key and treat 100 as always on and any other rate
 * as a fresh random draw. An empty config or an absent key makes every check false.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;
import java.util.Random;

public final class SampleConfig {
    public final String key1 = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public final String key2 = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public final String key3 = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public final String key4 = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public final String key5 = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public final String key6 = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public final String key7 = AdUtils.xorToString(new byte[]{}, new byte[]{});
    public final String key8 = AdUtils.xorToString(new byte[]{}, new byte[]{});
    /**
     * Assigned in the constructor rather than inline; like key1 to key8 it stays fixed for the
     * object's life.
     */
    public final String key9;

    public String rawConfig;
    /**
     * setConfig clears and refills this map while synchronized on the map itself.
     */
    public final Map rates;

    public SampleConfig() {
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        key9 = AdUtils.xorToString(new byte[]{}, new byte[]{});
        rates = new ArrayMap();
    }

    /**
     * Passes with a probability of rate percent. nextInt(100) yields 0 to 99, so rate 30 passes on
     * draws 0 to 29. A zero or negative rate never passes, and 100 or more always does.
     */
    public static boolean hitRate(int rate) {
        return rate > 0 && new Random().nextInt(100) < rate;
    }

    /**
     * Each call makes a new draw, so two calls with rate 50 can disagree.
     */
    public final boolean isEnabledKey7() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }
        if (rates.containsKey(key7)) {
            int rate = (Integer) rates.get(key7);
            return rate == 100 || hitRate(rate);
        }
        return false;
    }

    public final boolean isEnabledKey5() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }
        if (rates.containsKey(key5)) {
            int rate = (Integer) rates.get(key5);
            return rate == 100 || hitRate(rate);
        }
        return false;
    }

    public final boolean isEnabledKey2() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }
        if (rates.containsKey(key2)) {
            int rate = (Integer) rates.get(key2);
            return rate == 100 || hitRate(rate);
        }
        return false;
    }

    public final boolean isEnabledKey1() {
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }
        if (rates.containsKey(key1)) {
            int rate = (Integer) rates.get(key1);
            return rate == 100 || hitRate(rate);
        }
        return false;
    }

    /** Whether the blocking rule (key9) holds for this request, like the other keys' rates. */
    public final boolean isBlocked() {
        // An empty config or a missing key9 gives false, so nothing is blocked unless the config
        // names key9.
        if (TextUtils.isEmpty(rawConfig)) {
            return false;
        }
        if (rates.containsKey(key9)) {
            int rate = (Integer) rates.get(key9);
            return rate == 100 || hitRate(rate);
        }
        return false;
    }

    public final void setConfig(String config) {
        // Clearing the map first means a null or empty config leaves no rates, so every check then
        // returns false.
        rawConfig = config;
        synchronized (rates) {
            rates.clear();
            try {
                if (!TextUtils.isEmpty(rawConfig)) {
                    String[] parts = rawConfig.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                    if (parts != null && parts.length > 0) {
                        for (String part : parts) {
                            if (!TextUtils.isEmpty(part)) {
                                String pairMarker = AdUtils.xorToString(new byte[]{}, new byte[]{});
                                // A part holding the pair marker is split with a separate
                                // delimiter into key entry[0] and rate entry[1]. A missing or
                                // non-numeric rate throws in the inner try, and only that part is
                                // skipped.
                                if (part.contains(pairMarker)) {
                                    String pairDelimiter = AdUtils.xorToString(new byte[]{}, new byte[]{});
                                    String[] entry = part.split(pairDelimiter);
                                    try {
                                        // A key that appears twice keeps the rate from its later
                                        // entry.
                                        rates.put(entry[0], Integer.valueOf(entry[1]));
                                    } catch (Throwable t) {
                                    }
                                } else {
                                    // A bare key with no marker is stored with rate 100, so its
                                    // check is always true.
                                    rates.put(part, Integer.valueOf(100));
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
    }
}
