/*
 * Every overload ends in show(String), which passes the text to AppContext with a short duration.
 * The resource overloads resolve the string first.
 */
package com.fast.vpn.base.app;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown through AppContext (posted to the main thread).
 */
public class ToastHelper {

    public static void show(String msg) {
        AppContext.showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // Returns without a toast when AppContext holds no context.
        Context context = AppContext.getAppContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(Context context, int resId) {
        // Unlike show(int), this resolves the string from the given context, so a null context
        // throws.
        show(context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(msg);
    }
}
