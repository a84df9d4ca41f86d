/*
 * Reports the start and the end of a backend API call as one analytics event, ud_2s_api, and tells
 * the two apart by an action value. Both public methods go through sendApiCall. It builds a Bundle
 * with the call details, the network type and a snapshot of the current connection read from Core
 * and MMKVStore, then passes it to AnalyticsHelper. No state is kept between the start report and
 * the end report, so the caller measures the duration and passes it to reportApiEnd.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fast.vpn.base.app.NetworkUtils;
import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.analytics.AnalyticsNames;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;

public class ApiReporter {
    /**
     * Adds whether the VPN is in the Connected state, plus the stored best server's host, port and
     * ISO code. A null bundle is ignored. The values are read when this runs, not when the request
     * began.
     */
    private static void fillConnectState(Bundle bundle) {
        if (bundle == null) return;
        bundle.putBoolean(ApiKeys.API_CONNECT_STATE, Core.INSTANCE.getState() == BaseService.State.Connected);
        MMKVStore store = MMKVStore.INSTANCE;
        bundle.putString(ApiKeys.API_CONNECT_REGION, store.getBestServerHost());
        bundle.putInt(ApiKeys.API_CONNECT_IP, store.getBestServerPort());
        bundle.putString(ApiKeys.API_CONNECT_PORT, store.getBestServerIsoCode());
    }

    /**
     * Every parameter is written on each call. Start events therefore still carry a zero duration,
     * a zero error, an empty message and a zero HTTP status.
     */
    private static void sendApiCall(@NonNull Context context, String path, long callDurationTime, int action, int error, String errorMsg, int httpStatus) {
        Bundle bundle = new Bundle();
        bundle.putString(ApiKeys.API_CALL_PATH, path);
        bundle.putInt(ApiKeys.API_CALL_ACTION, action);
        bundle.putLong(ApiKeys.API_CALL_TIME, callDurationTime);
        bundle.putInt(ApiKeys.API_NET, NetworkUtils.getNetType(context));
        bundle.putInt(ApiKeys.API_ERROR, error);
        bundle.putString(ApiKeys.API_ERROR_MSG, errorMsg);
        bundle.putInt(ApiKeys.API_HTTP_STATUS, httpStatus);
        fillConnectState(bundle);
        AnalyticsHelper.logEvent(context, "ud_2s_api", bundle);
    }

    /**
     * Start events always report zero duration and no error.
     */
    public static void reportApiStart(@NonNull Context context, String path) {
        sendApiCall(context, path, 0L, ApiCallAction.ACTION_START, 0, "", 0);
    }

    /**
     * The HTTP status is always sent as 0 here; only the duration, the error code and the message
     * vary.
     */
    public static void reportApiEnd(@NonNull Context context, String path, long callDurationTs, int error, String errorMsg) {
        sendApiCall(context, path, callDurationTs, ApiCallAction.ACTION_END, error, errorMsg, 0);
    }

    /**
     * Action codes for the API_CALL_ACTION parameter: 0 marks the start of a call and 1 marks its
     * end.
     */
    public static class ApiCallAction {
        public static final int ACTION_END = 1;
        public static final int ACTION_START = 0;
    }

    public static class ApiKeys extends AnalyticsNames.ParamKeys {
        public static final String API_CALL_ACTION = "ud_api_call_action";
        public static final String API_CALL_PATH = "ud_api_call_path";
        public static final String API_CALL_TIME = "ud_api_call_time";
        public static final String API_CONNECT_IP = "ud_api_connect_ip";
        public static final String API_CONNECT_PORT = "ud_api_connect_port";
        public static final String API_CONNECT_REGION = "ud_api_connect_region";
        public static final String API_CONNECT_STATE = "ud_api_connect_state";
        public static final String API_ERROR = "ud_api_error";
        public static final String API_ERROR_MSG = "ud_api_error_msg";
        public static final String API_HTTP_STATUS = "ud_api_http_status";
        public static final String API_NET = "ud_api_net";
    }
}
