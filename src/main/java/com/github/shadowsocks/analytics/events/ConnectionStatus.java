/*
 * Holds the process-wide connection state that the HTTPS reporters read, together with the action
 * names, status values and bundle keys those reporters put into their analytics events.
 */
package com.github.shadowsocks.analytics.events;

import com.github.shadowsocks.analytics2.AnalyticsEvents;
import com.github.shadowsocks.bg.BaseService;

public class ConnectionStatus {
    /**
     * Starts as Idle and is public and mutable. The HTTPS reporters compare it with Connected
     * every time they build an event, so until some code assigns Connected, every such event
     * reports the stop action.
     */
    public static BaseService.State state = BaseService.State.Idle;

    public static class ActionName {
        public static final String STOP = "stop";
        public static final String CONNECTED = "connected";
    }

    public static class StatusCode {
        /**
         * The reporters take status as a plain int, so these constants are the intended values but
         * nothing enforces them.
         */
        public static final int STATUS_OK = 0;
        public static final int STATUS_FAIL = 1;
    }

    /**
     * Bundle keys shared by ConnectedHttpsReporter and HttpsTestReporter, so both events use
     * identical parameter names.
     */
    public static class HttpsTestKeys extends AnalyticsEvents.AnalyticsEventBase {
        public static final String KEY_URL = "ud_https_test_url";
        public static final String KEY_STATUS = "ud_https_test_status";
        public static final String KEY_STATUS_CODE = "ud_https_test_status_code";
        public static final String KEY_ACTION = "ud_https_action";
        public static final String KEY_ELAPSE = "ud_https_test_elapse";
        public static final String KEY_NET = "ud_https_net";
        public static final String KEY_GROUP_ID = "ud_https_test_group_id";
        public static final String KEY_REGION = "ud_https_test_region";
        public static final String KEY_MSG = "ud_https_test_msg";
        public static final String KEY_SERVER = "ud_https_test_server";
        public static final String KEY_SERVER_PORT = "ud_https_test_server_port";
        public static final String KEY_TOTAL_COUNT = "ud_https_test_total_cnt";
        public static final String KEY_SUCCESS_COUNT = "ud_https_test_succ_cnt";
    }
}
