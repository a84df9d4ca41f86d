/*
 * Logs a ud_ping analytics event carrying a server and its average and rate as supplied by the
 * caller, plus the current network type from NetworkUtil. PingKeys defines the bundle keys.
 */
package com.github.shadowsocks.analytics.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.analytics2.AnalyticsEvents;
import com.github.shadowsocks.util.NetworkUtil;

public class PingReporter {
    public static void reportPing(@NonNull Context context, String server, int avg, float rate){
        final Bundle params = new Bundle();
        params.putString(PingKeys.KEY_PING_SERVER, server);
        params.putInt(PingKeys.KEY_PING_AVG, avg);
        // Rate is stored as a float and average as an int exactly as given; no rounding or unit
        // conversion happens here.
        params.putFloat(PingKeys.KEY_PING_RATE, rate);
        params.putInt(PingKeys.KEY_PING_NET, NetworkUtil.getNetworkType(context));

        AnalyticsLogger.logEvent(context, "ud_ping", params);
    }

    public static class PingKeys extends AnalyticsEvents.AnalyticsEventBase {
        public static final String KEY_PING_SERVER = "ud_ping_server";
        public static final String KEY_PING_NET = "ud_ping_net";
        public static final String KEY_PING_AVG = "ud_ping_avg";
        public static final String KEY_PING_RATE = "ud_ping_rate";
    }
}
