/*
 * One process-wide flag, false until setEnabled is called; volatile, so a write on one thread is
 * seen by reads on any other.
 */
package com.telsavio.handler.hotsplash;

/**
 * Whether the hot splash may show on return from background; off while an interstitial is on screen.
 */
public class HotSplashManager {
    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        HotSplashManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
