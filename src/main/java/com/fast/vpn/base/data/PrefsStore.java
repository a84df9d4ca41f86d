/*
 * Static facade over one CacheStore that init creates. Before that store exists, every call
 * returns false, null or the given default. Typed getters unbox the generic result by assignment,
 * so a value stored as another type throws ClassCastException in the getter. The methods after the
 * alias comment only forward to put, delete, getOrDefault or decodeValue. init logs any Throwable,
 * so whether store is set after a failure depends on which step threw.
 */
package com.fast.vpn.base.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.vpn.base.data.cache.CacheManager;

public class PrefsStore {
    /**
     * Shared by every method and assigned only in init.
     */
    private static CacheStore store; // cache store

    public static long getLong(String key, @Nullable long defVal) {
        Long v = getRaw(key);
        return v == null ? defVal : v;
    }

    /**
     * 是否包含某个key值
     * @param key
     * @return
     */
    public static boolean contains(String key) {
        if (store == null) {
            return false;
        }
        return store.contains(key);
    }

    /**
     * 删除缓存数据
     * @param key
     * @return
     */
    public static boolean delete(String key) {
        if (store == null) {
            return false;
        }
        return store.delete(key);
    }

    /**
     * get
     * @param key 存储key
     * @return 返回T泛型
     * @param <T>
     */
    private static <T> T getRaw(String key) {
        if (store == null) {
            return null;
        }
        return store.get(key);
    }

    public static boolean getBoolean(String key, boolean defVal) {
        Boolean v = getRaw(key);
        return v == null ? defVal : v;
    }

    public static Double getDouble(String key, @NonNull double defVal) {
        Double v = getRaw(key);
        return v == null ? defVal : v;
    }

    public static <T> T getOrDefault(String key, T defValue) {
        if (store == null) {
            return defValue;
        } else {
            return store.getOrDefault(key, defValue);
        }
    }

    public static Float getFloat(String key, @NonNull float defVal) {
        Float v = getRaw(key);
        return v == null ? defVal : v;
    }

    public static int getInt(String key, @NonNull int defVal) {
        Integer v = getRaw(key);
        return v == null ? defVal : v;
    }

    /**
     * Both an empty string and the literal text "null" are treated as missing and give defVal.
     */
    public static String getString(String key, @NonNull String defVal) {
        String v = getRaw(key);
        return (TextUtils.isEmpty(v) || "null".equals(v)) ? defVal : v;
    }

    /**
     * 将Base64编码的值，根据类型转换成对应的对象(反序列化)
     * @param value ：Base64编码的值
     * @param clazz ：value对应的类型
     * @param <T> ：泛型类型
     * @return
     */
    public static <T> T decodeValue(String value, Class clazz) {
        // Works only when the store is a DefaultCacheStore; any other store gives null.
        if (!(store instanceof DefaultCacheStore)) {
            return null;
        }
        return ((DefaultCacheStore) store).decodeValue(value, clazz);
    }

    /**
     * Must run before the other methods. Calling it again replaces the store with a new one.
     */
    public static void init(Context context) {
        try {
            final CacheBuilder builder = new CacheBuilder(context);
            store = new DefaultCacheStore(builder);
            CacheManager.init(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储缓存数据
     * @param key ：key值
     * @param value ：缓存对象
     * @param encrypt ：是否要加密
     * @param <T> ：泛型
     * @return 是否已经存储成功
     */
    public static <T> boolean put(String key, @NonNull T value, boolean encrypt) {
        if (store == null) {
            return false;
        }
        // A key that starts with neither "sp" nor "file" throws IllegalArgumentException from the
        // store.
        return store.put(key, value, encrypt);
    }

    public static <T> boolean putUnencrypted(String key, @NonNull T value){
        return put(key, value, false);
    }

    public static <T> String encodeValue(T object) {
        if (!(store instanceof DefaultCacheStore)) {
            return null;
        }
        return ((DefaultCacheStore) store).encodeValue(object);
    }

    // Names the callers use for the members above.

    public static <T> T get(String key, T defValue) {
        return getOrDefault(key, defValue);
    }

    public static <T> T getObject(String key, T defValue) {
        return getOrDefault(key, defValue);
    }

    public static <T> boolean put(String key, @NonNull T value) {
        return putUnencrypted(key, value);
    }

    public static boolean putString(String key, String value) {
        return putUnencrypted(key, value);
    }

    /**
     * The boolean is boxed to Boolean and stored unencrypted; the long in putLong is stored the
     * same way.
     */
    public static boolean putBoolean(String key, boolean value) {
        return putUnencrypted(key, value);
    }

    public static boolean putLong(String key, long value) {
        return putUnencrypted(key, value);
    }

    public static <T> boolean putObject(String key, @NonNull T value, boolean encrypt) {
        return put(key, value, encrypt);
    }

    public static <T> boolean save(String key, @NonNull T value, boolean encrypt) {
        return put(key, value, encrypt);
    }

    public static boolean remove(String key) {
        return delete(key);
    }

    /**
     * Only Base64-decodes and parses JSON; it does not decrypt.
     */
    public static <T> T parseObject(String value, Class clazz) {
        return decodeValue(value, clazz);
    }
}
