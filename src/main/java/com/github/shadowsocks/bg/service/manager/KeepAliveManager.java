/*
 * Starts KeepAliveService as a foreground service through the single INSTANCE, and that service
 * then shows the idle notification.
 */
package com.github.shadowsocks.bg.service.manager;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Keeps the app's process up with a small foreground service that shows the idle notification.
 */
public final class KeepAliveManager {
    public static final KeepAliveManager INSTANCE = new KeepAliveManager();

    /**
     * The private constructor keeps INSTANCE as the only object.
     */
    private KeepAliveManager() {
    }

    public void startKeepAliveService(Context context) {
        try {
            // ContextCompat calls startForegroundService on systems that have it and plain
            // startService otherwise. Any failure is printed and swallowed, so callers never learn
            // whether the service started.
            ContextCompat.startForegroundService(context, new Intent(context, KeepAliveService.class));
        } catch (Throwable t) {
            // a start from the background is refused on newer systems
            t.printStackTrace();
        }
    }
}
