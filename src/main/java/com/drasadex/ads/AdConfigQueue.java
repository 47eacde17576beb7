/*
 * Holds a parsed list of ad slot entries and hands them out in round-robin order. loadConfig
 * splits a config string into entries, each with a tag, a slot number and optional variant,
 * subtype and flags, and replaces the lists only when the string changed and at least one entry
 * parsed. replaceItems fills two lists with the same entries: pending is rotated by nextItem, and
 * items keeps a fixed view for copyItems and getItemsByType. removeTypes filters pending by slot
 * number and refills both lists. The static placement history is shared by every queue and can
 * swap the incoming string for an earlier one.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理配置队列的工具类
 */
public final class AdConfigQueue
{
    /**
     * Last config string that was accepted. It is the value after recordPlacement, so the change
     * check in loadConfig compares substituted strings.
     */
    public String config = "";
    public final ArrayList<AdSlotKey> pending = new ArrayList<>();
    public final ArrayList<AdSlotKey> items = new ArrayList<>();

    public final synchronized void loadConfig(String configStr, String key)
    {
        try
        {
            if (!TextUtils.isEmpty(configStr))
            {
                //记录新版本解析的广告位到历史缓存中
                configStr = recordPlacement(configStr, key);

                // An identical string skips reparsing, so pending keeps its current rotation
                // instead of restarting at the first entry.
                if (TextUtils.isEmpty(this.config) || !this.config.equals(configStr))
                {
                    ArrayList<AdSlotKey> requests = new ArrayList<>();
                    String[] strings = configStr.split(AdUtils.xorToString(new byte[]{}, new byte[]{}));
                    if (strings != null && strings.length > 0)
                    {
                        for (String str : strings)
                        {
                            try
                            {
                                // Field 0 is the tag and field 1 the slot. Fields 2 to 4 are
                                // optional and only read when present.
                                String[] arr = str.split(AdUtils.xorToString(new byte[]{(byte) 30}, new byte[]{(byte) 0x24, (byte) 0x59, (byte) 0xBF, (byte) 0x0C, (byte) 0x5D, (byte) 0xA9, (byte) 0xA3, (byte) 0x49}));
                                String tag = arr[0];
                                // Too few fields or a non-numeric slot throws here. The catch
                                // below drops only this entry, and the other entries still load.
                                int slot = Integer.valueOf(arr[1].trim());

                                AdSlotKey request = new AdSlotKey(slot, tag);
                                requests.add(request);

                                if (arr.length > 2)
                                {
                                    String variantStr = arr[2].trim();
                                    if (!TextUtils.isEmpty(variantStr))
                                    {
                                        int variant = Integer.valueOf(variantStr);
                                        // The variant is kept at 1 or more. For example, a value
                                        // of "0" or "-3" is stored as 1.
                                        if (variant <= 0)
                                            variant = 1;

                                        request.variant = variant;
                                    }
                                }
                                if (arr.length > 3)
                                {
                                    String subtypeStr = arr[3].trim();
                                    if (!TextUtils.isEmpty(subtypeStr))
                                        request.subtype = Integer.valueOf(subtypeStr);
                                }
                                if (arr.length > 4)
                                {
                                    String flagStr = arr[4].trim();
                                    if (!TextUtils.isEmpty(flagStr))
                                        request.flags = Integer.valueOf(flagStr);
                                }
                            } catch (Throwable ignored)
                            {
                            }
                        }
                        // If no entry parsed, config is not updated. The old lists stay in use,
                        // and the same string will be parsed again on the next call.
                        if (requests.size() > 0)
                        {
                            this.config = configStr;
                            replaceItems(requests);
                        }
                    }
                }
            }
        } catch (Throwable ignored)
        {
        }
    }

    /**
     * Does nothing when called with no types.
     */
    public final void removeTypes(int... types)
    {
        if (types.length <= 0)
            return;

        ArrayList<AdSlotKey> kept = new ArrayList<>();
        synchronized (this)
        {
            if (pending.size() > 0)
            {
                // Walks pending in its rotated order. replaceItems then copies that order into
                // items as well.
                for (AdSlotKey request : pending)
                {
                    boolean shouldRemove = false;
                    for (int t : types)
                    {
                        if (request.slot == t)
                        {
                            shouldRemove = true;
                            break;
                        }
                    }
                    if (!shouldRemove)
                        kept.add(request);
                }
                // The call re-enters this object's monitor, which Java monitors allow. Nothing is
                // replaced when pending is empty.
                replaceItems(kept);
            }
        }
    }

    /**
     * Both lists receive the same entries in the same order. Later calls to nextItem only reorder
     * pending.
     */
    public final synchronized void replaceItems(ArrayList<AdSlotKey> requests)
    {
        pending.clear();
        pending.addAll(requests);

        items.clear();
        items.addAll(requests);
    }

    /**
     * Returns a new list, so the caller can change it without affecting the queue.
     */
    public final synchronized ArrayList<AdSlotKey> copyItems()
    {
        ArrayList<AdSlotKey> requests = new ArrayList<>();
        if (items.size() > 0)
            requests.addAll(items);

        return requests;
    }

    public final synchronized ArrayList<AdSlotKey> getItemsByType(int slot)
    {
        ArrayList<AdSlotKey> slotKeys = new ArrayList<>();
        if (items.size() > 0)
        {
            for (AdSlotKey request : items)
            {
                if (request.slot == slot)
                    slotKeys.add(request);
            }
        }
        return slotKeys;
    }

    /**
     * This method is not synchronized. It maps a null config to "".
     */
    public final String getConfig()
    {
        return config == null ? "" : config;
    }

    /**
     * Moves the head of pending to its tail and returns it. For example, [A,B,C] returns A and
     * leaves [B,C,A]. Returns null when pending is empty.
     */
    public final synchronized AdSlotKey nextItem()
    {
        try
        {
            if (pending.size() > 0)
            {
                AdSlotKey first = pending.remove(0);
                pending.add(first);
                return first;
            }
        } catch (Throwable ignored)
        {
        }
        return null;
    }

    /**
     * Maps a placement key to the config strings recorded for it. It is static, so every queue
     * shares it.
     */
    public final static HashMap<String, List<String>> placementHistory = new HashMap<>();
    public final static ArrayList<String> knownPlacements = new ArrayList<>();

    /**
     * Does nothing unless both arguments are non-empty. If currentRecord is in knownPlacements and
     * the placement has history, currentRecord is removed from that history and the last remaining
     * record is returned in its place. Otherwise currentRecord is appended once to the placement's
     * history. For example, with history [X,Y] and a known current Y, Y is removed and X is
     * returned.
     */
    public static String recordPlacement(String currentRecord, String placement)
    {
        try
        {
            if (!TextUtils.isEmpty(currentRecord) && !TextUtils.isEmpty(placement))
            {
                if (knownPlacements.size() > 0 && knownPlacements.contains(currentRecord) && placementHistory.containsKey(placement))
                {
                    List<String> records = placementHistory.get(placement);
                    if (records != null && records.size() > 0)
                    {
                        records.remove(currentRecord);

                        int historyNum = 1;
                        int lastIndex = records.size() - historyNum;
                        if (lastIndex >= 0)
                        {
                            String lastRecord = records.get(lastIndex);
                            if (!TextUtils.isEmpty(lastRecord))
                                return lastRecord;
                        }
                    }
                }
                List<String> existingRecords = placementHistory.get(placement);
                if (existingRecords == null)
                    existingRecords = new ArrayList<>();
                if (!existingRecords.contains(currentRecord))
                    existingRecords.add(currentRecord);
                placementHistory.put(placement, existingRecords);
            }
        } catch (Throwable ignored)
        {
        }
        return currentRecord;
    }
}
