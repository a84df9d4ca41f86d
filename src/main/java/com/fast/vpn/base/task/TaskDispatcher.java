/*
 * Hands a finished TaskResult to its listener through ThreadUtils.runOnUiThread, so onComplete
 * runs on the UI thread; the listener sees the same result object, including changes made after
 * posting.
 */
package com.fast.vpn.base.task;

import androidx.annotation.NonNull;

import com.github.shadowsocks.util.ThreadUtils;

public class TaskDispatcher {

    public static <TResult> void notifyOnMainThread(@NonNull final TaskResult<TResult> result,
                                                    @NonNull final TaskCompleteListener<TResult> listener) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }
}
