/*
 * Holds a common key and builds keys by prepending PREFIX; for example, withPrefix("x") gives
 * "base_storage_x".
 */
package com.telsavio.telsavio.storage;

public class ResultCallback {
    public static  final String COMMON_KEY = "base_storage_common";
    public static final String PREFIX = "base_storage_";
    public static String withPrefix(String key) {
        return PREFIX + key;
    }
}
