/*
 * Logs ud_host_splash_show through AnalyticsHelper with an empty Bundle. No state is kept, so
 * every call logs the event again.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fast.vpn.common.analytics.AnalyticsHelper;

public class SplashReporter {
    public static void reportSplashShown(@NonNull Context context) {
        AnalyticsHelper.logEvent(context, "ud_host_splash_show", new Bundle());
    }
}
