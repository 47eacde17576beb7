package com.drasadex.ads;

import android.graphics.drawable.GradientDrawable;

/** Small drawable and string helpers of the ad views. */
public final class StringUtil {
    public static GradientDrawable createColorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }

    /** A cache key: the key, then the id (also written composeKey); readers look it up as key + id. */
    public static String joinKey(String key, String id) {
        return key + id;
    }

    /** A builder that starts with prefix (NamedThreadFactory's thread names). */
    public static StringBuilder prefixBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Appends a quoted field's value, its closing quote, and the next field's label. */
    public static void appendField(StringBuilder sb, String value, char quote, String next) {
        sb.append(value).append(quote).append(next);
    }

    /** Appends the last quoted field's value, its closing quote and the closing character. */
    public static String finishBuilder(StringBuilder sb, String value, char quote, char end) {
        return sb.append(value).append(quote).append(end).toString();
    }

    /** An ad network's error as reported: its code, then its message. */
    public static String formatError(int code, String message) {
        return code + message;
    }
}
