/*
 * Counts three kinds of ad events per tag and derives percentages and threshold checks from those
 * counts. recordEvent bumps an in-memory counter and the matching DailyCounterStore.
 * getFirstPercent divides second counts by first counts, and getSecondPercent divides third by
 * second; both prefer the stores and fall back to the maps. The two threshold methods parse a
 * config string into PositionState entries keyed by phase and cache them in thresholdCache. They
 * then compare a stored count and a percentage against the entry. Stores are created lazily by
 * initProviders, which needs a non-null context from appContext or AdUtils.getGlobalContext();
 * without one, the stores stay null and only the maps are used.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdFrequencyManager {

    /**
     * In-memory per-tag counts for event type 1, the denominator of getFirstPercent when the
     * stores give no usable count.
     */
    public final ConcurrentHashMap firstCounts = new ConcurrentHashMap();
    /**
     * Counts for event type 4, the numerator of getFirstPercent and the denominator of
     * getSecondPercent.
     */
    public final ConcurrentHashMap secondCounts = new ConcurrentHashMap();
    /**
     * Counts for event type 10, the numerator of getSecondPercent.
     */
    public final ConcurrentHashMap thirdCounts = new ConcurrentHashMap();

    /**
     * Parsed threshold configs keyed by the raw config string, so each distinct string is split
     * and parsed only while its cached map is missing or empty.
     */
    public final ConcurrentHashMap thresholdCache = new ConcurrentHashMap();

    /**
     * Application context saved by initProviders; while it is null, every lookup uses
     * AdUtils.getGlobalContext() instead.
     */
    public Context appContext;

    public DailyCounterStore secondProvider;

    public DailyCounterStore firstProvider;
    public DailyCounterStore thirdProvider;

    /**
     * Returns the type-4 count as a whole percent of the type-1 count for tag; for example 3 over
     * 8 gives 300/8 = 37.5, truncated to 37. Store counts are used when the first store's count is
     * above zero, otherwise the maps are tried, and 0 comes back when neither has a positive
     * denominator.
     */
    public final int getFirstPercent(final String tag) {
        if (firstProvider == null) {
            initProviders(appContext != null ? appContext : AdUtils.getGlobalContext());
        }
        final DailyCounterStore p1 = firstProvider, p2 = getSecondProvider();
        if (p1 != null && p2 != null) {
            final Context a = appContext != null ? appContext : AdUtils.getGlobalContext();
            final int n1 = p1.getFlag(a, tag);
            final int n2 = p2.getFlag(a, tag);
            if (n1 > 0) {
                return (int) ((n2 * 100f) / n1);
            }
        }

        // Fallback to in-memory counters when the stores give no data
        final ConcurrentHashMap a = firstCounts, b = secondCounts;
        if (a != null && b != null) {
            final Integer n1 = (Integer) a.get(tag);
            final Integer n2 = (Integer) b.get(tag);
            if (n1 != null && n2 != null) {
                final int d = n1.intValue();
                if (d > 0) {
                    return (int) ((n2.intValue() * 100f) / d);
                }
            }
        }

        return 0;
    }

    /**
     * Returns the type-10 count as a whole percent of the type-4 count, in the same order as
     * getFirstPercent: stores first, then maps when the type-4 store count is not positive, then
     * 0.
     */
    public final int getSecondPercent(final String tag) {
        final DailyCounterStore p = getSecondProvider(); // 确保 secondProvider 已初始化
        if (thirdProvider == null) {
            initProviders(appContext != null ? appContext : AdUtils.getGlobalContext());
        }
        final DailyCounterStore p2 = p, p3 = thirdProvider;
        if (p2 != null && p3 != null) {
            final Context a = appContext != null ? appContext : AdUtils.getGlobalContext();
            final int n2 = p2.getFlag(a, tag);
            final int n3 = p3.getFlag(a, tag);
            if (n2 > 0) {
                return (int) ((n3 * 100f) / n2);
            }
        }

        // Fallback to in-memory counters when the stores give no data
        final ConcurrentHashMap a = secondCounts, b = thirdCounts;
        if (a != null && b != null) {
            final Integer n2 = (Integer) a.get(tag);
            final Integer n3 = (Integer) b.get(tag);
            if (n2 != null && n3 != null) {
                final int d = n2.intValue();
                if (d > 0) {
                    return (int) ((n3.intValue() * 100f) / d);
                }
            }
        }

        return 0;
    }

    /**
     * Replaces all three stores with fresh instances bound to the application context. A null
     * context leaves every field untouched, so callers keep seeing null stores and use the maps; a
     * call made because one store is null also resets the other two.
     */
    public final void initProviders(final Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
            firstProvider = new DailyCounterStore(appContext, AdUtils.xorToString(new byte[]{}, new byte[]{}));

            secondProvider = new DailyCounterStore(
                    appContext,
                    AdUtils.xorToString(new byte[]{}, new byte[]{}));

            thirdProvider = new DailyCounterStore(appContext, AdUtils.xorToString(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Counts one event of the given type for idKey: types 1, 4 and 10 feed the first, second and
     * third maps and stores, and any other type is ignored.
     */
    public final void recordEvent(int type, final String idKey) {
        if (1 == type) {
            // The lock makes the containsKey, get and put sequence atomic per map, so two callers
            // cannot read the same count and lose an increment.
            synchronized (firstCounts) {
                if (firstCounts.containsKey(idKey)) {
                    final Integer count = (Integer) firstCounts.get(idKey);
                    final int updated = count.intValue() + 1;
                    // If the count was Integer.MAX_VALUE the sum wraps negative, and this resets
                    // it to 1.
                    firstCounts.put(idKey, updated >= 1 ? updated : 1);
                } else {
                    firstCounts.put(idKey, Integer.valueOf(1));
                }
            }

            if (firstProvider == null) {
                initProviders(appContext != null ? appContext : AdUtils.getGlobalContext());
            }

            final DailyCounterStore provider = firstProvider;
            if (provider != null) {
                // The map is updated before this step, so the count is kept even when no context
                // exists and the store stays null.
                provider.refresh(appContext != null ? appContext : AdUtils.getGlobalContext(), idKey);
            }
        } else if (4 == type) {
            synchronized (secondCounts) {
                if (secondCounts.containsKey(idKey)) {
                    final Integer count = (Integer) secondCounts.get(idKey);
                    final int updated = count.intValue() + 1;
                    secondCounts.put(idKey, updated >= 1 ? updated : 1);
                } else {
                    secondCounts.put(idKey, Integer.valueOf(1));
                }
            }

            final DailyCounterStore provider = getSecondProvider();
            if (provider != null) {
                provider.refresh(appContext != null ? appContext : AdUtils.getGlobalContext(), idKey);
            }
        } else if (10 == type) {
            synchronized (thirdCounts) {
                if (thirdCounts.containsKey(idKey)) {
                    final Integer count = (Integer) thirdCounts.get(idKey);
                    final int updated = count.intValue() + 1;
                    thirdCounts.put(idKey, updated >= 1 ? updated : 1);
                } else {
                    thirdCounts.put(idKey, Integer.valueOf(1));
                }
            }

            if (thirdProvider == null) {
                initProviders(appContext != null ? appContext : AdUtils.getGlobalContext());
            }

            final DailyCounterStore provider = thirdProvider;
            if (provider != null) {
                provider.refresh(appContext != null ? appContext : AdUtils.getGlobalContext(), idKey);
            }
        }
    }

    /**
     * Checks whether phase has a config entry whose thresholds key meets: the type-4 count must
     * reach the entry's total, and getFirstPercent(key) must reach its index. For example, an
     * entry parsed as 2, 30, 5 lets phase 2 pass only with a count of at least 5 and a percent of
     * at least 30. Any exception, such as a non-numeric field, returns false.
     */
    public final boolean meetsThreshold(final String cfg, final String key,
                                        final int phase) {
        try {
            Map parsed_position = (Map) thresholdCache.get(cfg);
            // An empty cached map counts as missing, so a config that produced no entries is
            // parsed again on each call.
            if (parsed_position == null || parsed_position.size() <= 0) {
                if (!TextUtils.isEmpty(cfg)) {
                    parsed_position = new ConcurrentHashMap();

                    // Each entry holds a key, a percent threshold and an optional count threshold
                    final String[] entries = cfg.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));

                    if (entries != null && entries.length > 0) {
                        for (final String entry : entries) {
                            // Entries with fewer than two fields are skipped; field 0 becomes the
                            // map key, field 1 the percent threshold and field 2, when present,
                            // the count threshold, and a repeated key keeps the last entry.
                            final String[] fields = entry.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                            if (fields != null && fields.length >= 2) {
                                final PositionState position = new PositionState();
                                position.count = Integer.valueOf(fields[0]);
                                if (fields.length >= 2) {
                                    position.index = Integer.valueOf(fields[1]);
                                }
                                if (fields.length >= 3) {
                                    position.total = Integer.valueOf(fields[2]);
                                }
                                parsed_position.put(position.count, position);
                            }
                        }
                    }

                    // The cache is filled only after the whole loop, so a parse error thrown
                    // mid-loop leaves nothing cached and the string is parsed again next time.
                    thresholdCache.put(cfg, parsed_position);
                }
            }

            // An empty config leaves the map null and fails here, as does a phase with no entry;
            // the int phase is boxed to Integer so it matches the Integer keys.
            if (parsed_position == null || !parsed_position.containsKey(phase)) {
                return false;
            }

            final PositionState position = (PositionState) parsed_position.get(phase);
            if (position == null) {
                return false;
            }

            // Counts and percentages are read from the instance held in ConstantHolder.helper.
            final AdFrequencyManager manager = ConstantHolder.helper;
            final DailyCounterStore provider = manager.getSecondProvider(); // 确保 secondProvider 已初始化
            int perDay = 0;
            if (provider != null) {
                final Context a = manager.appContext != null ? manager.appContext : AdUtils.getGlobalContext();
                perDay = provider.getFlag(a, key);
            } else {
                // Fallback to in-memory counters only if the store is not available
                final ConcurrentHashMap a = manager.secondCounts;
                if (a != null) {
                    final Integer n2 = (Integer) a.get(key);
                    perDay = n2 != null ? n2.intValue() : 0;
                }
            }

            if (perDay < position.total
                    || manager.getFirstPercent(key) < position.index) {
                return false;
            }

            return true;
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Parses and caches the config as meetsThreshold does, but compares the type-10 count against
     * the entry's total and getSecondPercent(key) against its index.
     */
    public final boolean meetsThresholdWithThird(final String cfg, final String key,
                                                 final int phase) {
        try {
            Map parsed_position = (Map) thresholdCache.get(cfg);
            if (parsed_position == null || parsed_position.size() <= 0) {
                if (!TextUtils.isEmpty(cfg)) {
                    parsed_position = new ConcurrentHashMap();

                    // Each entry holds a key, a percent threshold and an optional count threshold
                    final String[] entries = cfg.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));

                    if (entries != null && entries.length > 0) {
                        for (final String entry : entries) {
                            final String[] fields = entry.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                            if (fields != null && fields.length >= 2) {
                                final PositionState position = new PositionState();
                                position.count = Integer.valueOf(fields[0]);
                                if (fields.length >= 2) {
                                    position.index = Integer.valueOf(fields[1]);
                                }
                                if (fields.length >= 3) {
                                    position.total = Integer.valueOf(fields[2]);
                                }
                                parsed_position.put(position.count, position);
                            }
                        }
                    }

                    thresholdCache.put(cfg, parsed_position);
                }
            }

            if (parsed_position == null || !parsed_position.containsKey(phase)) {
                return false;
            }

            final PositionState position = (PositionState) parsed_position.get(phase);
            if (position == null) {
                return false;
            }

            final AdFrequencyManager manager = ConstantHolder.helper;
            if (manager.thirdProvider == null) {
                manager.initProviders(manager.appContext != null ? manager.appContext : AdUtils.getGlobalContext());
            }

            final DailyCounterStore provider = manager.thirdProvider;
            int perDay = 0;
            if (provider != null) {
                final Context a = manager.appContext != null ? manager.appContext : AdUtils.getGlobalContext();
                perDay = provider.getFlag(a, key);
            } else {
                // Fallback to in-memory counters when the store is not available
                final ConcurrentHashMap a = manager.thirdCounts;
                if (a != null) {
                    final Integer n3 = (Integer) a.get(key);
                    perDay = n3 != null ? n3.intValue() : 0;
                }
            }

            if (perDay < position.total || manager.getSecondPercent(key) < position.index) {
                return false;
            }

            return true;
        } catch (Throwable ignore) {
        }
        // Reached only when an exception was caught, since every path in the try block returns.
        return false;
    }

    /**
     * Returns the type-4 store, creating all stores first when it is null; it still returns null
     * when no context is available.
     */
    public final DailyCounterStore getSecondProvider() {
        if (secondProvider == null) {
            initProviders(appContext != null ? appContext : AdUtils.getGlobalContext());
        }
        final DailyCounterStore sp = secondProvider;

        return sp;
    }

}
