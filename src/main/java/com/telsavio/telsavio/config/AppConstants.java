/*
 * Plain mutable statics: null or 0 until assigned, with no synchronisation around reads or writes.
 */
package com.telsavio.telsavio.config;

/**
 * App info handed to the layer through config2.AdManager.setAppInfo.
 */
public class AppConstants {
    public static String cachedToken;
    public static String cachedChannel;
    public static String cachedRegion;
    public static int cachedVersion;
}
