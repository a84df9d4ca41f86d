/*
 * Posts CompletionCallback calls to the UI thread. dispatch runs only onSuccess or onFailure, so
 * onFinish needs its own dispatchFinish call.
 */
package com.github.shadowsocks.http;

import com.github.shadowsocks.util.ThreadUtils;

public class CallbackUtils {
    public static void dispatch(CompletionCallback callback, boolean success) {
        // A null callback is ignored, so callers need not check for it.
        if (callback == null) return;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) callback.onSuccess();
                else callback.onFailure();
            }
        });
    }

    public static void dispatchFinish(CompletionCallback callback) {
        if (callback == null) return;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }
}
