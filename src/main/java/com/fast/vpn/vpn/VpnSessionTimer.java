/*
 * Keeps one session start time in a static field shared across the process: setStartTime writes
 * it, reset clears it to 0, and getStartTime reads it.
 */
package com.fast.vpn.vpn;

/**
 * Start of the current VPN session on the elapsedRealtime clock; 0 when no session runs.
 */
public class VpnSessionTimer {
    private static long startTime;

    public static long getStartTime() {
        return startTime;
    }

    public static void setStartTime(long time) {
        startTime = time;
    }

    /** Ends the session; the summary screen keeps what it needs (SummaryActivity.launchSummaryActivity). */
    public static void reset() {
        startTime = 0;
    }
}
