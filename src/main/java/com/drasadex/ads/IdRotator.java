/*
 * Holds integer ids parsed from a delimited string and hands them out round-robin; both methods
 * are synchronized on the instance, so parsing and rotation never interleave.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.text.TextUtils;

import java.util.ArrayList;

public final class IdRotator {
    public final ArrayList ids = new ArrayList<>();

    public final synchronized void setIds(String raw) {
        try {
            if (!TextUtils.isEmpty(raw)) {
                byte[] sep = {-15};
                String[] parts = raw.split(AdUtils.xorToString(sep, new byte[]{}));
                if (parts == null || parts.length <= 0) return;
                ArrayList parsed = new ArrayList<>();
                for (String p : parts) {
                    // A non-numeric part throws NumberFormatException, which is swallowed below,
                    // so the whole string is rejected and the previous ids are kept.
                    parsed.add(Integer.parseInt(p));
                }
                if (parsed.size() > 0) {
                    ids.clear();
                    ids.addAll(parsed);
                }
            }
        } catch (Throwable ignored) {}
    }

    public final synchronized int nextId() {
        try {
            if (ids.size() > 0) {
                // Moving the head to the tail cycles the ids: with [3, 7], calls return 3, 7, 3;
                // with no ids the result is -1.
                Object head = ids.remove(0);
                ids.add(head);
                return ((Integer) head).intValue();
            }
        } catch (Throwable ignored) {}
        return -1;
    }
}
