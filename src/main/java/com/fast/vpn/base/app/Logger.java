/*
 * Thin static wrappers over android.util.Log. The one-argument e and log use the fixed tag
 * FastVpn, and the rest take the caller's tag.
 */
package com.fast.vpn.base.app;

import android.util.Log;

/**
 * Log helpers over android.util.Log.
 */
public class Logger {
    private static final String TAG = "FastVpn";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null, because Log rejects a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        d(TAG, msg);
    }
}
