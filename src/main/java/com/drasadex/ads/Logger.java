/*
 * Writes the image loader's messages to the Android log under the tag "ImageLoader"; error and
 * logException pass only a throwable.
 */
package com.drasadex.ads;

import android.util.Log;

/** The image loader's log (UIL's L). Debug lines only when debugEnabled. */
public final class Logger {
    /**
     * False by default, so debug lines are dropped until it is set.
     */
    public static boolean debugEnabled;

    public static void log(int priority, Throwable t, String message, Object... args) {
        // Formats only when there are arguments, so a message that has a literal % and no
        // arguments is printed as it is.
        if (args.length > 0) {
            message = String.format(message, args);
        }
        if (t != null) {
            // With a throwable, its own message stands in for a null message, and its stack trace
            // follows on a new line.
            message = (message == null ? t.getMessage() : message) + "\n" + Log.getStackTraceString(t);
        }
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.println(priority, "ImageLoader", String.valueOf(message));
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            log(Log.DEBUG, null, message, args);
        }
    }

    public static void error(Throwable t) {
        log(Log.ERROR, t, null);
    }

    public static void logException(Exception e) {
        log(Log.ERROR, e, null);
    }
}
