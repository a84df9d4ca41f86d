/*
 * Lazily created singleton whose holder class loads on the first getInstance call, exposing a
 * static elapsed-time value through getElapsed.
 */
package com.mbridge.msdk.network.request;

public final class TimeTracker {
    private static long startTime;
    private static long elapsed;
    private static long lastTime;

    private static final class InstanceHolder {
        private static TimeTracker INSTANCE = new TimeTracker();
    }

    private TimeTracker() {

    }

    public static TimeTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public long getElapsed() {
        return elapsed;
    }
}
