/*
 * Parses a config string into a map from slot name to a pair of size and percentage, then uses
 * that map to pick an ad size in pixels. setConfig rebuilds the map under its own lock.
 * resolvePixelSize looks up slotKey, rolls a random percentage against the stored chance, and
 * falls back to NativeAdLayout's default height when ads are off, the slot is absent, the entry is
 * short or the roll fails.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;
import com.ads.feed.ui.NativeAdLayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.TypedValue;

import java.util.Map;
import java.util.Random;

/**
 * 广告位尺寸与概率配置
 *
 * 每个广告位保存尺寸(dp)和展示概率(百分比)。
 */
public final class AdSlotConfig {

    public String config;
    /**
     * resolvePixelSize always looks up this single key, so only the entry whose name matches it
     * affects the size.
     */
    public final String slotKey = AdUtils.xorToString(new byte[]{},
            new byte[]{});
    /**
     * Each value is an Integer[] of {size in dp, chance 0 to 100}; resolvePixelSize casts this map
     * straight to ArrayMap.
     */
    public final Map slotMap;

    /** 构造并初始化空的广告位 map */
    public AdSlotConfig() {
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        this.slotMap = new ArrayMap();
    }

    /**
     * 解析并设置广告位配置
     *
     * 将配置字符串分割为广告位条目，
     * 每条条目再分割为字段:
     * - key: 广告位名称
     * - 尺寸(dp)
     * - 概率百分比（可选，缺失时默认 100）
     *
     * 解析后的数据存入 slotMap，供 resolvePixelSize 查询。
     *
     * @param cfg 配置字符串
     */
    public final void setConfig(String cfg) {
        this.config = cfg;
        synchronized (this.slotMap) {
            // Clearing comes first, so a null or empty config leaves the map empty, and an
            // exception while splitting keeps only what was parsed before it.
            this.slotMap.clear();
            try {
                if (!TextUtils.isEmpty(this.config)) {
                    String[] arr = this.config.split(AdUtils.xorToString(
                        new byte[]{}, new byte[]{}));
                    if (arr != null && arr.length > 0) {
                        for (String item : arr) {
                            if (!TextUtils.isEmpty(item)
                                    && item.contains(AdUtils.xorToString(
                                new byte[]{}, new byte[]{}))) {
                                String[] kv = item.split(AdUtils.xorToString(
                                    new byte[]{}, new byte[]{}));
                                try {
                                    // With two fields, such as a name and 120, the entry stores
                                    // {120, 100}, so it is always used; with three fields the
                                    // third becomes the chance. A non-numeric size or a single
                                    // field throws and is swallowed, skipping only that entry.
                                    if (kv == null || kv.length < 3) {
                                        ((Map) this.slotMap).put(
                                            kv[0], new Integer[]{Integer.valueOf(kv[1]), Integer.valueOf(100)});
                                    } else {
                                        ((Map) this.slotMap).put(
                                            kv[0], new Integer[]{Integer.valueOf(kv[1]), Integer.valueOf(kv[2])});
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 解析最终广告尺寸
     *
     * 广告开启且广告位配置有效时，按配置的概率使用广告位尺寸，
     * 否则使用默认尺寸。广告位尺寸按 dp 换算为 px。
     *
     * @param ctx    Context
     * @param width  宽度（dp）
     * @return 实际使用的尺寸
     */
    public final int resolvePixelSize(Context ctx, int width) {
        // Trace: ads on, entry {120, 30}, roll 12 gives 120 dp, converted to px; roll 57 gives the
        // default height instead.
        int size = width;
        boolean enabled = FlagHolder.initialized;
        String strEnabled = AdManager.EMPTY_TAG;
        if (AdConfigHolder.instance.isAdEnabled()) {
            // A negative width skips the lookup and both later checks, so it is returned
            // unchanged, with no dp conversion.
            if (size >= 0) {
                Map m = this.slotMap;
                String key = this.slotKey;
                ArrayMap am = (ArrayMap) m;
                boolean contains = am.containsKey(key);
                if (!contains) {
                    size = NativeAdLayout.getDefaultHeightDip();
                } else {
                    Integer[] arr;
                    Map m2 = this.slotMap;
                    String key2 = this.slotKey;
                    ArrayMap am2 = (ArrayMap) m2;
                    Object val = am2.get(key2);
                    arr = (Integer[]) val;
                    if (arr != null && arr.length >= 2) {
                        size = arr[0];
                        int base = arr[1];
                        // A chance of zero or less never uses the slot size.
                        if (base <= 0) {
                            size = NativeAdLayout.getDefaultHeightDip();
                        } else {
                            Random rand = new Random();
                            // nextInt(100) yields 0 to 99, so with chance 30 the slot size
                            // survives rolls 0 to 29, about 30% of calls; chance 100 always keeps
                            // it.
                            if (rand.nextInt(100) >= base) {
                                size = NativeAdLayout.getDefaultHeightDip();
                            }
                        }
                    } else {
                        size = NativeAdLayout.getDefaultHeightDip();
                    }
                }
            }
        } else {
            size = NativeAdLayout.getDefaultHeightDip();
        }
        // Only positive sizes are converted from dp to px, for example 100 dp at density 2.0
        // becomes 200 px; default heights chosen above are converted the same way.
        if (size > 0) {
            int applied = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, ctx.getResources().getDisplayMetrics());
            size = applied;
        }
        if (size == 0) {
            // A zero result, from a zero slot size or a dp value that truncates to 0 px, returns
            // the default height without dp conversion.
            size = NativeAdLayout.getDefaultHeightDip();
        }
        return size;
    }
}
