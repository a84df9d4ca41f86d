/*
 * Runs or schedules work on the main thread through the shared MainHandler.
 */
package com.github.shadowsocks.util;

import android.os.Looper;

@SuppressWarnings("ALL")
public class ThreadUtils {


    public static void postDelayed2(Runnable runnable, long millis) {
        MainHandler.getHandler().postDelayed(runnable, millis);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    /**
     * On the main thread the runnable runs inline and finishes before this returns; from any other
     * thread it is queued and this returns at once.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MainHandler.getHandler().post(runnable);
        }
    }

}
