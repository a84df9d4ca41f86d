/*
 * Reads, writes, checks and removes string values in SharedPreferences, picking the preferences
 * file from the key itself so related keys share one file. Every public method goes through
 * prefsFor (directly or via editorFor), and values are always written with putString, so getValue
 * only ever reads strings back. Writes use commit, so each call blocks until the change is on disk
 * and reports its result.
 */
package com.fast.vpn.base.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefsStore {
    /**
     * Yields null when there is no context or the key is null or empty.
     */
    static private SharedPreferences prefsFor(Context context, String key) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        // The second underscore-separated part picks the file: "user_token_x" maps to
        // "base_storage_token", while "flag" (one part) maps to "base_storage_common".
        String[] keys = key.split("_");
        return context.getSharedPreferences(keys.length > 1 ? "base_storage_" + keys[1] :
                "base_storage_common", 0);
    }

    static private SharedPreferences.Editor editorFor(Context context, String key) {
        SharedPreferences prefs = prefsFor(context, key);
        return prefs.edit();
    }

    static public boolean contains2(Context context, String key) {
        final SharedPreferences prefs = prefsFor(context, key);
        return prefs.contains(key);
    }

    public static boolean remove2(Context context, String key) {
        final SharedPreferences.Editor editor = editorFor(context, key);
        final SharedPreferences.Editor e = editor.remove(key);
        return e.commit();
    }

    public static <T> T getValue(Context context, String key) {
        final SharedPreferences prefs = prefsFor(context, key);
        String value = prefs.getString(key, null);
        return (T) value;
    }

    /**
     * Returns the result of the commit, `false` if an error occurred.
     */
    public static <T> boolean putValue(Context context, String key, T value) {
        // Any exception thrown while resolving the preferences or writing is caught here, so
        // failure always comes back as false.
        try {
            final SharedPreferences.Editor editor = editorFor(context, key);
            SharedPreferences.Editor e = editor.putString(key, String.valueOf(value));
            return e.commit();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

    }
}
