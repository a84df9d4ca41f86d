/*
 * Builds storage names by adding "base_storage_" in front; for example, addPrefix("common") equals
 * COMMON_STORAGE_NAME.
 */
package com.fast.vpn.base.data;

public class StorageKeys {
    public static final String PREFIX = "base_storage_";
    public static final String COMMON_STORAGE_NAME = PREFIX + "common";

    public static String IMG_CACHE_KEY_PREFIX = "sp_key_common_img_cache_";

    public static String addPrefix(String key) {
        return PREFIX + key;
    }
}
