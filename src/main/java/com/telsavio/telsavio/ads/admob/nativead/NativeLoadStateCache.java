/*
 * Keeps two static maps keyed by unit id. One holds native load start times, which suppress repeat
 * requests within five seconds. The other holds AdShowListener instances that receive click and
 * close events. Both maps are created lazily on first use.
 */
package com.telsavio.telsavio.ads.admob.nativead;

import com.telsavio.telsavio.listener.AdShowListener;

import java.util.HashMap;
import java.util.Map;

public class NativeLoadStateCache {
    private static Map<String, Long> loadTimes;
    private static Map<String, AdShowListener> listeners;

    /**
     * An unknown key is inserted with time 0 and reported as 0. isRecentlyLoading depends on this,
     * because it is what lets setLoadTime later record a real time for that key.
     */
    private static Long getLoadTime(String key) {
        if (loadTimes == null) {
            loadTimes = new HashMap<>();
            loadTimes.put(key, 0L);
            return 0L;
        }
        Long time;
        if (loadTimes.containsKey(key)) {
            time = loadTimes.get(key);
        } else {
            loadTimes.put(key, 0L);
            time = 0L;
        }
        return time;
    }

    /**
     * Returns null when the map does not exist yet or nothing was registered for the key.
     */
    public static AdShowListener getListener(String key) {
        if (listeners == null) {
            return null;
        }
        AdShowListener listener;
        if (listeners.containsKey(key)) {
            listener = listeners.get(key);
        } else {
            listener = null;
        }
        return listener;
    }

    // a load started within the last five seconds counts as still running
    public static boolean isRecentlyLoading(String key) {
        return System.currentTimeMillis() - getLoadTime(key) <= 5000L;
    }

    /**
     * Any earlier listener for the same unit id is replaced.
     */
    public static void putListener(String key, AdShowListener listener) {
        if (listeners == null) {
            listeners = new HashMap<>();
        }
        listeners.remove(key);
        listeners.put(key, listener);
    }

    /**
     * A real time is written only for a key already present. Example: on an empty cache,
     * setLoadTime("u", 1000) stores 0, and a second identical call stores 1000.
     */
    public static void setLoadTime(String key, long loadTime) {
        if (loadTimes == null) {
            loadTimes = new HashMap<>();
            loadTimes.put(key, 0L);
        } else if (!loadTimes.containsKey(key)) {
            loadTimes.put(key, 0L);
        } else {
            loadTimes.put(key, loadTime);
        }
    }
}
