/*
 * Logs one ud_connected_force_https_test analytics event. It holds the caller's test status and
 * elapsed time, the network type, and the best server's group, region, host and port as stored in
 * MMKVStore when the call runs.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fast.vpn.base.app.NetworkUtils;
import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.github.shadowsocks.preference.MMKVStore;

public class HttpsTestReporter {
    /**
     * status and elapse are passed through unchanged, so their meaning is set by the caller.
     */
    public static void reportForceHttpsTest(@NonNull Context context, int status, long elapse) {
        Bundle bundle = new Bundle();
        bundle.putInt("ud_https_test_status", status);
        bundle.putLong("ud_https_test_elapse", elapse);
        bundle.putInt("ud_https_net", NetworkUtils.getNetType(context));
        MMKVStore store = MMKVStore.INSTANCE;
        bundle.putString("ud_https_test_group_id", store.getBestServerGroupId());
        bundle.putString("ud_https_test_region", store.getBestServerIsoCode());
        bundle.putString("ud_https_test_server", store.getBestServerHost());
        bundle.putInt("ud_https_test_server_port", store.getBestServerPort());
        AnalyticsHelper.logEvent(context, "ud_connected_force_https_test", bundle);
    }
}
