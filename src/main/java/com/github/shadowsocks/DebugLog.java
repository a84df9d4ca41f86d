/*
 * Thin static wrappers over android.util.Log at debug, info and error levels, plus one helper that
 * builds the tag and the message from a string array.
 */
package com.github.shadowsocks;

import android.util.Log;

/** Log wrapper of the core. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /** Logs parts[1..] joined under the tag parts[0]. */
    public static void logParts(String[] parts) {
        // Example: {"Net", "up ", "ok"} logs "up ok" under tag "Net"; an empty array logs an empty
        // message under an empty tag.
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            sb.append(parts[i]);
        }
        Log.d(parts.length > 0 ? parts[0] : "", sb.toString());
    }
}
