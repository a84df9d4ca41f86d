/*
 * Plain key strings. AppOpenTracker reads both install flags, and once
 * SP_REPORT_INSTALL_INFO_SUCCESSFUL is true it skips the referrer lookup on every later open.
 */
package com.fast.vpn.common.config;

/**
 * PrefsStore keys of the home screen and its reports.
 */
public class HomeStorageKeys {
    public static final String SP_REPORT_INSTALL_INFO_SUCCESSFUL = "sp_key_home_report_install_info_successful";
    public static final String SP_DID_REPORT_24H_RETENTION = "sp_key_home_did_report_24h_retention";
    public static final String SP_FIRST_OPEN_TS = "sp_key_home_first_open_ts";
    public static final String SP_HAS_REPORTED_INSTALL_INFO = "sp_key_home_has_reported_install_info";
    public static final String SP_RATE = "sp_key_home_rate";
}
