/*
 * Holds one Handler bound to the main looper, created when the class loads and shared by every
 * caller.
 */
package com.github.shadowsocks.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    public static synchronized Handler getHandler() {

        return mainHandler;
    }
}
