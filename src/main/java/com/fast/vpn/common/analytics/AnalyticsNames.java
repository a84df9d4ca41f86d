/*
 * Holds the custom analytics event names used by the reporters in the events package. The nested
 * classes extend `FirebaseAnalytics.Event` and `FirebaseAnalytics.Param`. Through them, callers
 * reach both the standard Firebase constants and the custom ones by one class name.
 */
package com.fast.vpn.common.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsNames {
    /**
     * Every custom name here starts with "ud_" and uses only lowercase letters, digits and
     * underscores. The longest is 29 characters, within Firebase's 40-character limit for event
     * names.
     */
    public static class EventNames extends FirebaseAnalytics.Event {
        // Install Events
        public static final String INSTALL_REQUEST_INSTALL_URL_EVENT = "ud_install_request_install_url";

        public static final String APP_PLAY_STORE_INSTALL_EVENT = "ud_app_play_store_install";
        public static final String RETENTION_REPORT_EVENT = "ud_retention_report";

        // Ad Events
        public static final String AD_ACTION_INFO_EVENT = "ud_ad_action_info";

        public static final String APP_OPEN_EVENT = "ud_app_open";
        public static final String API_2S_EVENT = "ud_2s_api";

        public static final String PAGE_REPORT_EVENT = "ud_page_report";
        public static final String SUMMARY_REPORT_EVENT = "ud_summary_report";

        public static final String CONNECT_VPN_EVENT = "ud_connect_vpn";
        public static final String FIX_NETWORK_EVENT = "ud_fix_network";

        public static final String WELCOME_FUNNEL_EVENT = "ud_welcome_funnel";

        public static final String HOST_SPLASH_SHOW_EVENT = "ud_host_splash_show";

        public static final String CONNECTED_FORCE_HTTPS_TEST_EVENT = "ud_connected_force_https_test";

        public static final String ALL_SERVERS_TIME_OUT_EVENT = "ud_all_servers_time_out";

        public static final String NOTIFICATION_CLICK_EVENT = "ud_notification_click";
        public static final String RETENTION_24H_EVENT = "ud_24h_retention";

        public static final String UAC_CONNECT_VPN_EVENT = "ud_uac_connect_vpn";
        public static final String UAC_AD_SHOW_EVENT = "ud_uac_ad_show";
        public static final String UAC_GET_VIP_TIME_EVENT = "ud_uac_get_vip_time";
        public static final String UAC_GET_NORMAL_TIME_EVENT = "ud_uac_get_normal_time";
    }

    /**
     * Empty, but `WelcomeFunnel.WelcomeParams` extends it. Through this class, that subclass
     * inherits the Firebase `Param` constants alongside its own key.
     */
    public static class ParamKeys extends FirebaseAnalytics.Param {
    }
}
