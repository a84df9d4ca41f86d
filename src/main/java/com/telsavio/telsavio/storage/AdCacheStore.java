/*
 * Static front for the key-value storage. init builds a single StorageCache over a StorageProvider
 * and also initializes CacheManager, and every other method reaches that store. Before init, reads
 * return null or the given default, while writes, deletes and contains return false. Keys must
 * start with spPrefix or filePrefix: StorageCache throws IllegalArgumentException for other keys
 * on put and get, and uses the prefix to choose preferences or the CacheManager file cache. load,
 * get, getInteger, putLong, saveCacheTime, saveCachePath, readObject and saveObject only forward
 * to the typed methods.
 */
package com.telsavio.telsavio.storage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsavio.telsavio.cache2.CacheManager;

public class AdCacheStore {

    /**
     * Both prefixes are public and mutable, and StorageCache checks keys against their current
     * values.
     */
    public static String spPrefix = "sp_";
    public static String filePrefix = "file_";

    private static KeyValueStore store;


    public static boolean contains(String key) {
        if (store == null) return false;

        return store.contains(key);
    }

    public static boolean delete(String key) {
        if (store == null) return false;

        return store.delete(key);
    }

    public static String getString(String key, @NonNull String defaultValue) {
        String s = AdCacheStore.get(key);
        return s == null ? defaultValue : s;
    }


    /**
     * Unchecked cast: when the stored value has a different type than the caller expects, the
     * ClassCastException appears at the caller's assignment, for example getInt on a key that
     * holds a String.
     */
    private static <T> T get(String key) {
        if (store == null) {
            return null;
        }
        return (T)store.get(key);
    }

    public static <T> T getOrDefault(String key, T defaultValue) {
        if (store == null) {
            return defaultValue;
        }
        return (T)store.getOrDefault(key, defaultValue);
    }

    public static Float getFloat(String key, @NonNull float defaultValue) {
        Float f = AdCacheStore.get(key);
        return f == null ? defaultValue : f;
    }

    public static Double getDouble(String key, @NonNull double defaultValue) {
        Double d = AdCacheStore.get(key);
        return d == null ? defaultValue : d;
    }

    /**
     * A null from get becomes the default; this covers a missing key, a failed decrypt and a
     * failed decode alike.
     */
    public static int getInt(String key, @NonNull int defaultValue) {
        Integer i = AdCacheStore.get(key);
        return i == null ? defaultValue : i;
    }

    public static long getLong(String key, @Nullable long defaultValue) {
        Long l = AdCacheStore.get(key);
        return l == null ? defaultValue : l;
    }

    public static void init(Context context) {

        // A repeated init keeps the first store and its context, but CacheManager.init still runs
        // on every call.
        if(store ==null){

            StorageProvider storageProvider = new StorageProvider(context);
            store = new StorageCache(storageProvider);

        }
        CacheManager.init(context);

    }

    public static <T> boolean put(String key, T value) {
        return AdCacheStore.putWithEncryption(key, value, false);
    }
    /**
     * With encrypted true, the write returns false when no cipher is available; it does not fall
     * back to storing plain text.
     */
    public static <T> boolean putWithEncryption(String key, T value, boolean encrypted) {
        if (store == null) {
            return false;
        }

        return store.put(key, value, encrypted);
    }

    public static void load(Context context) {
        init(context);
    }

    public static String get(String key, @NonNull String defaultValue) {
        return getString(key, defaultValue);
    }

    public static int getInteger(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public static boolean putLong(String key, long value) {
        return put(key, value);
    }

    public static boolean saveCacheTime(String key, long time) {
        return put(key, time);
    }

    public static boolean saveCachePath(String key, String path) {
        return put(key, path);
    }

    public static <T> T readObject(String key, T defaultValue) {
        return getOrDefault(key, defaultValue);
    }

    public static <T> boolean saveObject(String key, T value, boolean encrypted) {
        return putWithEncryption(key, value, encrypted);
    }
}
