/*
 * Holds one key, the time of the last VIP check.
 */
package com.fast.vpn.common.config;

/**
 * PrefsStore keys of the app ("sp" keys go to SharedPreferences).
 */
public class AppPrefKeys {
    public static final String LAST_VIP_CHECK_TIME = "sp_key_app_last_vip_check_time";
}
