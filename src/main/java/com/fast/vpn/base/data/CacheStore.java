package com.fast.vpn.base.data;

/**
 * DefaultCacheStore routes each key by its prefix: "file" keys go to CacheManager and "sp" keys to
 * SharedPrefsStore.
 */
public interface CacheStore {
    //delete(erase) the record by key
    boolean delete(String key);

    //get the cache value by key
    <T> T get(String key);

    //get the cache data or set up the default value
    <T> T getOrDefault(String key, T defValue);

    //check if the key exists
    boolean contains(String key);

    <T> boolean put(String key, T value, boolean encrypt);
}
