/*
 * Logs the ud_all_servers_time_out analytics event through AnalyticsHelper with an empty Bundle;
 * the caller supplies only a Context.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fast.vpn.common.analytics.AnalyticsHelper;

public class AllServersTimeoutReporter {
    public static void reportAllServersTimeout(@NonNull Context context) {
        AnalyticsHelper.logEvent(context, "ud_all_servers_time_out", new Bundle());
    }
}
