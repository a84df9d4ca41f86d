/*
 * Thin wrapper over one private SharedPreferences file named at construction. It offers typed
 * getters with fixed defaults and a batch writer. ProxyConfigStore uses it only to read a fallback
 * string when PrefsStore holds none.
 */
package com.fast.vpn.common.appproxy;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsFile {
    /**
     * Set once in the constructor; every method reads and writes through it.
     */
    SharedPreferences prefs;

    public PrefsFile(Context ctx, String prefFileTag) {
        prefs = ctx.getSharedPreferences(prefFileTag, Context.MODE_PRIVATE);
    }

    // putValues 使用的键值对
    public static class PrefEntry {
        String key;
        Object value;

        public PrefEntry(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    public void clearAll() {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        prefs.edit().clear().commit();
    }

    public boolean getBoolean(String key) {
        boolean result = false;
        result = prefs.getBoolean(key, false);

        return result;
    }

    /**
     * -1 is returned both for a missing key and for a stored -1, so callers cannot tell them
     * apart; getBoolean and getLong have the same ambiguity with false and -1.
     */
    public int getInt(String key) {
        int result = -1;
        result = prefs.getInt(key, -1);
        return result;
    }

    public long getLong(String key) {
        long result = -1l;
        result = prefs.getLong(key, -1l);
        return result;
    }

    public String getString(String key, String defaultValue) {
        String result;
        result = prefs.getString(key, defaultValue);
        return result;
    }

    public String getStringOrNull(String key) {
        String result;
        result = prefs.getString(key, null);
        return result;
    }

    /**
     * Values of any other type, including null, are skipped without notice. Each put is committed
     * on its own, so three entries mean three synchronous writes, and a failed commit midway
     * leaves the earlier ones saved.
     */
    public void putValues(PrefEntry... entries) {

        SharedPreferences.Editor editor = prefs.edit();

        for (PrefEntry pair : entries) {
            if (pair.value instanceof String) {
                editor.putString(pair.key, pair.value.toString()).commit();
            }
            if (pair.value instanceof Integer) {
                // The value goes through toString and is parsed back, so it is unchanged, e.g. 42
                // becomes "42" and then 42.
                editor.putInt(pair.key, Integer.parseInt(pair.value.toString())).commit();
            }
            if (pair.value instanceof Long) {
                editor.putLong(pair.key, Long.parseLong(pair.value.toString())).commit();
            }
            if (pair.value instanceof Boolean) {
                boolean b = Boolean.parseBoolean(pair.value.toString());
                editor.putBoolean(pair.key, b).commit();
            }
        }
    }

}
