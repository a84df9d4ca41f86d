/*
 * Compile-time constants; LaunchTracker compares VERSION_CODE with the code stored by the previous
 * run.
 */
package com.fast.vpn.common.config;

/**
 * Version and package the app reports to the backend.
 */
public class AppConfig {
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.00";
    public static final String APP_PACKAGE_NAME = "free.vpn.hotspot.proxy.fast";
}
