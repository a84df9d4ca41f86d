/*
 * Logs the ud_home_https_test analytics event for a single HTTPS probe result. It reads
 * ConnectionStatus.state to label the event as connected or stop, and adds the current network
 * type. It also attaches the best server's host, port, group id and region from MMKVStore, so the
 * report describes whichever server the preferences hold at call time. Unlike
 * ConnectedHttpsReporter, it carries no total or success counts.
 */
package com.github.shadowsocks.analytics.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;
import com.github.shadowsocks.util.NetworkUtil;

public class HttpsTestReporter {
    public static void reportHttpsTest(@NonNull Context context, String testUrl, int status, long elapse, String msg, int statusCode) {
        // Any state other than Connected, including the initial Idle, maps to the stop action.
        final String action = (ConnectionStatus.state == BaseService.State.Connected)
                ? ConnectionStatus.ActionName.CONNECTED
                : ConnectionStatus.ActionName.STOP;
        final MMKVStore preference = MMKVStore.INSTANCE;
        final String server = preference.getBestServerHost();
        final String httpsTestMsg = "ip = " + server + ", testUrl = " + testUrl + ", status = " + status + ", statusCode = " + statusCode + ", elapse = " + elapse + ", msg = " + msg + ", action = " + action;

        final Bundle params = new Bundle();
        params.putString(ConnectionStatus.HttpsTestKeys.KEY_ACTION, action);
        params.putString(ConnectionStatus.HttpsTestKeys.KEY_URL, testUrl);
        params.putInt(ConnectionStatus.HttpsTestKeys.KEY_STATUS, status);
        params.putLong(ConnectionStatus.HttpsTestKeys.KEY_ELAPSE, elapse);
        params.putString(ConnectionStatus.HttpsTestKeys.KEY_MSG, msg);
        params.putInt(ConnectionStatus.HttpsTestKeys.KEY_STATUS_CODE, statusCode);
        params.putInt(ConnectionStatus.HttpsTestKeys.KEY_NET, NetworkUtil.getNetworkType(context));
        // These four values come straight from MMKVStore getters; if no best server has been
        // stored, the getters' defaults are sent as they are.
        params.putString(ConnectionStatus.HttpsTestKeys.KEY_GROUP_ID, preference.getBestServerGroupId());
        params.putString(ConnectionStatus.HttpsTestKeys.KEY_REGION, preference.getBestServerIsoCode());
        params.putString(ConnectionStatus.HttpsTestKeys.KEY_SERVER, preference.getBestServerHost());
        params.putInt(ConnectionStatus.HttpsTestKeys.KEY_SERVER_PORT, preference.getBestServerPort());

        AnalyticsLogger.logEvent(context, "ud_home_https_test", params);
    }
}
