/*
 * Provides one static method per user-acquisition milestone. Each one logs its own UAC event name
 * through `AnalyticsHelper` with an empty `Bundle`.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.analytics.AnalyticsNames;

public class UacEvents {
    /**
     * A new empty `Bundle` is passed rather than null, so the event carries no parameters.
     */
    public static void reportConnectVpn(@NonNull Context context) {
        AnalyticsHelper.logEvent(context, AnalyticsNames.EventNames.UAC_CONNECT_VPN_EVENT, new Bundle());
    }

    public static void reportAdShow(@NonNull Context context) {
        AnalyticsHelper.logEvent(context, AnalyticsNames.EventNames.UAC_AD_SHOW_EVENT, new Bundle());
    }

    public static void reportGetVipTime(@NonNull Context context) {
        AnalyticsHelper.logEvent(context, AnalyticsNames.EventNames.UAC_GET_VIP_TIME_EVENT, new Bundle());
    }

    public static void reportGetNormalTime(@NonNull Context context) {
        AnalyticsHelper.logEvent(context, AnalyticsNames.EventNames.UAC_GET_NORMAL_TIME_EVENT, new Bundle());
    }
}
