// Stands in for an SDK internal: the SDK logger; writes to android.util.Log.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public class DebugLogger {
    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable t) {
        Log.d(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void debug(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        Log.i(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void info(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void log(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.i(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg, Throwable t) {
        Log.d(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void logError(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg, Throwable t) {
        Log.i(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logVerbose(String tag, String msg, Throwable t) {
        Log.v(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg, Throwable t) {
        Log.w(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void logWarning(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg, Throwable t) {
        Log.w(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void w(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(String.valueOf(tag), String.valueOf(msg), t);
    }

    public static void warn(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(String.valueOf(tag), String.valueOf(msg), t);
    }
}
