/*
 * Stores string values in SharedPreferences, splitting keys across preference files chosen from
 * the key itself. The second "_"-separated segment of the key picks the file "base_storage_" plus
 * that segment, otherwise "base_storage_common". For example "user_token_v2" goes to
 * "base_storage_token" and "abc" to "base_storage_common".
 */
package com.telsavio.telsavio.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore {

    public static boolean contains3(Context context, String key) throws Throwable {
        SharedPreferences prefs = getPrefs(context, key);
        // getPrefs returns null for a null context or an empty key, so this line then throws
        // NullPointerException, as do the other callers.
        return prefs.contains(key);
    }

    public static boolean remove3(Context context, String key) throws Throwable {
        return edit2(context, key).remove(key).commit();
    }

    public static <T> T getString2(Context context, String key) throws Throwable {
        SharedPreferences prefs = getPrefs(context, key);
        String string = prefs.getString(key, null);
        return (T) string;
    }

    private static SharedPreferences.Editor edit2(Context context, String key) throws Throwable {
        return getPrefs(context, key).edit();
    }

    public static <T> boolean putString2(Context context, String key, T value) throws Throwable {
        // commit writes synchronously and returns whether it succeeded; the value is stored as
        // String.valueOf(value), so null becomes "null".
        return edit2(context, key).putString(key, String.valueOf(value)).commit();
    }

    private static SharedPreferences getPrefs(Context context, String key) throws Throwable {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String suffix = "common";
        String[] split = key.split("_");
        // String.split drops trailing empty strings, so "a_" gives a single part and falls back to
        // "common", while "_x" gives "x".
        if (split.length > 1) {
            suffix = split[1];
        }
        return context.getSharedPreferences("base_storage_" + suffix, Context.MODE_PRIVATE);
    }
}
