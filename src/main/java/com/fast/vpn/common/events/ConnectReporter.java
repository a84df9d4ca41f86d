/*
 * Reports each stage of a VPN connection (start, connected and stop) twice: as a ud_connect_vpn
 * analytics event and as a ConnectRecord POSTed to the backend at CONNECT_USER_URL. startConnect
 * stores the start time and the chosen server type in static fields, and the later connected and
 * stop reports reuse them. It should therefore run first for the durations and the type to mean
 * anything. The connected and stop reports read the current best server from MMKVStore instead of
 * taking it as arguments.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fast.vpn.base.app.NetworkUtils;
import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.analytics.AnalyticsNames;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.request.ApiClient;
import com.fast.vpn.common.request.ReportParams;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.gson.annotations.SerializedName;

public class ConnectReporter {
    /**
     * Start time of the latest connect attempt, in epoch millis. It is 0 until startConnect runs,
     * which makes every reported duration 0.
     */
    private static long lastConnectTime;
    /**
     * Server type from the latest startConnect call. It is null before the first call and is
     * carried into every later report.
     */
    private static String selectServerType;

    /**
     * Builds the backend copy of a report. The POST passes a null listener, so its result is not
     * observed.
     */
    private static void sendConnectRecord(@NonNull Context context, int action, long score, String server, int serverPort, String regionCode, String groupId, String stopMsg, boolean isSelectVip) {
        ConnectRecord connectRecord = new ConnectRecord();
        connectRecord.selectServerType = selectServerType;
        connectRecord.selectVip = isSelectVip;
        connectRecord.connectAction = action;
        connectRecord.serverPing = score;
        connectRecord.server = server;
        connectRecord.serverPort = serverPort;
        connectRecord.serverRegion = regionCode;
        connectRecord.serverGroup = groupId;
        connectRecord.errorMsg = stopMsg;
        connectRecord.connectNet = NetworkUtils.getNetType(context);
        // Elapsed time since the last start. For example, a start at 1000 and a report at 4500
        // give 3500. For the start event itself this is close to 0, because lastConnectTime was
        // just set.
        connectRecord.connectDuration = lastConnectTime > 0 ? System.currentTimeMillis() - lastConnectTime : 0L;
        ApiClient.getInstance(context).postReport(ApiUrls.CONNECT_USER_URL,connectRecord, null);
    }

    /**
     * Mirrors sendConnectRecord field for field, but logs through AnalyticsHelper instead of
     * posting to the backend.
     */
    private static void sendConnectBundle(@NonNull Context context, int action, long score, String server, int serverPort, String regionCode, String groupId, String stopMsg, boolean isSelectVip) {
        Bundle bundle = new Bundle();
        bundle.putString(ConnectKeys.SELECT_SERVER_TYPE, selectServerType);
        bundle.putBoolean(ConnectKeys.SELECT_VIP, isSelectVip);
        bundle.putInt(ConnectKeys.ACTION, action);
        bundle.putLong(ConnectKeys.PING, score);
        bundle.putString(ConnectKeys.SERVER, server);
        bundle.putInt(ConnectKeys.SERVER_PORT, serverPort);
        bundle.putString(ConnectKeys.REGION, regionCode);
        bundle.putString(ConnectKeys.GROUP_ID, groupId);
        bundle.putString(ConnectKeys.STOP_MSG, stopMsg);
        bundle.putInt(ConnectKeys.NET, NetworkUtils.getNetType(context));
        bundle.putLong(ConnectKeys.DURATION, lastConnectTime > 0 ? System.currentTimeMillis() - lastConnectTime : 0L);
        AnalyticsHelper.logEvent(context, "ud_connect_vpn", bundle);
    }

    public static void startConnect(@NonNull Context context, String regionCode, String groupId, String serverType, boolean isSelectVip) {
        // Must be set before the sends below, so that their duration comes out close to zero and
        // later reports measure from this point.
        lastConnectTime = System.currentTimeMillis();
        selectServerType = serverType;
        // Also saved to MMKVStore, unlike the static copy, which is lost when the process ends.
        MMKVStore.INSTANCE.setSelectServerType(serverType);
        // No server has been chosen yet, so the host, port, ping and message are sent empty or
        // zero.
        sendConnectBundle(context, ConnectAction.ACTION_START, 0L, "", 0, regionCode, groupId, "", isSelectVip);
        sendConnectRecord(context, ConnectAction.ACTION_START, 0L, "", 0, regionCode, groupId, "", isSelectVip);
    }

    /**
     * Reports a stop with the stored best server and the caller's message. The ping is 0 and
     * isSelectVip is always false here.
     */
    public static void reportConnectStop(@NonNull Context context, String stopMsg) {
        MMKVStore store = MMKVStore.INSTANCE;
        String server = store.getBestServerHost();
        int serverPort = store.getBestServerPort();
        String region = store.getBestServerIsoCode();
        String groupId = store.getBestServerGroupId();
        sendConnectBundle(context, ConnectAction.ACTION_STOP, 0L, server, serverPort, region, groupId, stopMsg, false);
        sendConnectRecord(context, ConnectAction.ACTION_STOP, 0L, server, serverPort, region, groupId, stopMsg, false);
    }

    /**
     * Reports a successful connection with the stored best server and its cached ping, then passes
     * the context on to UacEvents.
     */
    public static void reportConnected(@NonNull Context context) {
        MMKVStore store = MMKVStore.INSTANCE;
        String server = store.getBestServerHost();
        int serverPort = store.getBestServerPort();
        // The ping cache key is the host and port joined by a colon; for example, host s1 and port
        // 443 give s1:443.
        long ping = com.github.shadowsocks.speedtest.PingCache.get(server + ":" + serverPort);
        String region = store.getBestServerIsoCode();
        String groupId = store.getBestServerGroupId();
        sendConnectBundle(context, ConnectAction.ACTION_CONNECTED, ping, server, serverPort, region, groupId, "", false);
        sendConnectRecord(context, ConnectAction.ACTION_CONNECTED, ping, server, serverPort, region, groupId, "", false);
        UacEvents.reportConnectVpn(context);
    }

    /**
     * Values for connectAction and the ACTION key.
     */
    public static class ConnectAction {
        public static final int ACTION_CONNECTED = 1;
        public static final int ACTION_START = 0;
        public static final int ACTION_STOP = 2;
    }



    public static class ConnectKeys extends AnalyticsNames.ParamKeys {
        public static final String ACTION = "ud_connect_action";
        public static final String DURATION = "ud_connect_duration";
        public static final String GROUP_ID = "ud_connect_group_id";
        public static final String NET = "ud_connect_net";
        public static final String PING = "ud_connect_ping";
        public static final String REGION = "ud_connect_region";
        public static final String SELECT_SERVER_TYPE = "ud_connect_select_server_type"; //选择server的类型
        public static final String SELECT_VIP = "ud_connect_is_select_vip";              //选择的是否是vip
        public static final String SERVER = "ud_connect_server";
        public static final String SERVER_PORT = "ud_connect_server_port";
        public static final String STOP_MSG = "ud_connect_stop_msg";
    }

    /**
     * Backend payload. Gson writes each field under its SerializedName, alongside the fields
     * inherited from ReportParams.
     */
    public static class ConnectRecord extends ReportParams {

        @SerializedName("connect_action")
        public int connectAction;

        @SerializedName("connect_duration")
        public long connectDuration;

        @SerializedName("connect_net")
        public int connectNet;

        @SerializedName("error_msg")
        public String errorMsg;

        @SerializedName("server")
        public String server;

        @SerializedName("server_group")
        public String serverGroup;

        @SerializedName("server_ping")
        public long serverPing;

        @SerializedName("server_port")
        public int serverPort;

        @SerializedName("server_region")
        public String serverRegion;

        @SerializedName("select_vip")
        public boolean selectVip;

        @SerializedName("select_server_type")
        public String selectServerType;

    }
}
