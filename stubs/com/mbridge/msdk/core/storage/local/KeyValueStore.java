// Stands in for an SDK internal: the SDK key-value store, kept in the app's shared preferences (in memory until a context is set);
// a missing key reads as "", which its callers compare against.
package com.mbridge.msdk.core.storage.local;

import android.content.Context;
import android.content.SharedPreferences;
import com.mbridge.msdk.core.sdk.SdkInfo;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();
    private final Map<String, Object> memory = new ConcurrentHashMap<>();

    protected KeyValueStore() {
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = SdkInfo.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("mbridge_kv", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            return prefs.getString(key, "");
        }
        Object value = key == null ? null : memory.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        } else if (value == null) {
            memory.remove(key);
        } else {
            memory.put(key, value);
        }
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public void remove(String key) {
        putString(key, null);
    }
}
