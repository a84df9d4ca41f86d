/*
 * Keys are built by plain concatenation, with no separator added.
 */
package com.telsavio.telsavio.storage;

/**
 * Store keys of the ad layer. They start with "sp_" (preferences) or "file_" (disk), as StorageCache requires.
 */
public class CacheConfig {
    public static final String KEY_PREFIX = "sp_key_common_ad_";
    /**
     * Prefix for per-name keys; for example, joinKey(LAST_LOAD_KEY_PREFIX, "x") gives
     * sp_key_common_ad_last_load_time_x.
     */
    public static final String LAST_LOAD_KEY_PREFIX = KEY_PREFIX + "last_load_time_";
    public static final String KEY_LAST_SHOW_TIME = KEY_PREFIX + "last_show_time_";
    // The show time per platform, one key with KEY_LAST_SHOW_TIME.
    public static final String KEY_PLATFORM = KEY_LAST_SHOW_TIME;
    /**
     * SplashAdsActivity looks up the cached image file path under this prefix followed by the
     * image URL.
     */
    public static final String CACHE_DIR = "sp_key_common_img_cache_";
    public static final String cachePath = CACHE_DIR;

    /**
     * getKey is identical; a null name is appended as the text "null".
     */
    public static String joinKey(String prefix, String name) {
        return prefix + name;
    }

    public static String getKey(String prefix, String name) {
        return joinKey(prefix, name);
    }
}
