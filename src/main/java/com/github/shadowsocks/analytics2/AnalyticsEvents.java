/*
 * Groups the custom analytics event and parameter names. The nested classes extend Firebase's
 * Event and Param holders, so the standard Firebase names can be reached through the same classes
 * as these ud_ prefixed constants.
 */
package com.github.shadowsocks.analytics2;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsEvents {
    public static class AnalyticsEventBase extends FirebaseAnalytics.Param {
    }

    public static class EventNames extends FirebaseAnalytics.Event {
        public static final String PING = "ud_ping";
        public static final String HOME_HTTPS_TEST = "ud_home_https_test";
        public static final String CONNECTED_HTTPS_TEST = "ud_connected_https_test";
        public static final String SUMMARY = "ud_summary";
        public static final String SOCKET_TEST = "ud_socket_test";
        public static final String CONNECTED_PING = "ud_connected_ping";
        public static final String BG_LAUNCH_HOME = "ud_bg_launch_home";
        public static final String CONNECTED_1M_USAGE = "ud_connected_1m_usage";
    }
}
