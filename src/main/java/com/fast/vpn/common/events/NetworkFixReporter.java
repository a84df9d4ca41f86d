/*
 * Logs a ud_fix_network analytics event describing the best server currently stored in MMKVStore:
 * its host, ISO region, group id and port. The method needs only a Context, because every value is
 * read from the store when the call runs.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.analytics.AnalyticsNames;
import com.github.shadowsocks.preference.MMKVStore;

public class NetworkFixReporter {
    public static void reportNetworkFix(@NonNull Context context) {
        Bundle bundle = new Bundle();
        MMKVStore store = MMKVStore.INSTANCE;
        bundle.putString(NetworkFixKeys.CONNECTED_SERVER, store.getBestServerHost());
        bundle.putString(NetworkFixKeys.CONNECTED_REGION, store.getBestServerIsoCode());
        bundle.putString(NetworkFixKeys.CONNECT_GROUP_ID, store.getBestServerGroupId());
        bundle.putInt(NetworkFixKeys.CONNECTED_SERVER_PORT, store.getBestServerPort());
        AnalyticsHelper.logEvent(context, "ud_fix_network", bundle);
    }

    /**
     * Parameter names for that event. CONNECT_GROUP_ID uses the same string as ConnectReporter's
     * GROUP_ID key.
     */
    public static class NetworkFixKeys extends AnalyticsNames.ParamKeys {
        public static final String CONNECTED_REGION = "ud_connected_region";
        public static final String CONNECTED_SERVER = "ud_connected_server";
        public static final String CONNECTED_SERVER_PORT = "ud_connected_server_port";
        public static final String CONNECT_GROUP_ID = "ud_connect_group_id";
    }
}
