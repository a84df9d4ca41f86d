/*
 * Process-wide debug flag, off by default; volatile so a write is seen by reads on other threads.
 */
package com.fast.vpn.base.app;

/**
 * 调试相关配置设置。
 */
public class DebugConfig {
    private static volatile boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        DebugConfig.debug = debug;
    }
}
