// Stands in for an SDK internal: the main-thread check.
package com.mbridge.msdk.foundation.tools;

import android.os.Looper;

public final class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
