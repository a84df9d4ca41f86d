/*
 * Keeps the process-wide application context and a soft reference to the top activity behind
 * synchronized static accessors, and shows toasts through ThreadUtils.runOnUiThread. setAppContext
 * must run before showToast, or the toast is silently dropped.
 */
package com.fast.vpn.base.app;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.github.shadowsocks.util.ThreadUtils;

import java.lang.ref.SoftReference;

public class AppContext {
    private static Context appContext;
    /**
     * A soft reference, so get returns null once the activity has been reclaimed under memory
     * pressure.
     */
    private static SoftReference<Activity> topActivityRef = null;

    public static synchronized Context getAppContext() {
        return appContext;
    }

    public static synchronized Activity getTopActivity() {
        if (topActivityRef == null) {
            return null;
        }

        return topActivityRef.get();
    }

    public static synchronized void setAppContext(Context appContext) {
        AppContext.appContext = appContext;
    }

    public static void showToast(final String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    public static synchronized void setTopActivity(Activity act) {
        topActivityRef = new SoftReference<Activity>(act);
    }

    public static void showToast(final String msg, final int duration) {
        ThreadUtils.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Checked when the queued runnable runs, not when showToast is called.
                if (getAppContext() == null) {
                    return;
                }
                Toast.makeText(getAppContext(), msg, duration).show();
            }
        });
    }
}
