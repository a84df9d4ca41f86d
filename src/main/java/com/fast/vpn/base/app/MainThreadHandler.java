/*
 * One shared Handler on the main looper; anything posted to it runs on the main thread.
 */
package com.fast.vpn.base.app;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized Handler getHandler() {
        return handler;
    }
}
