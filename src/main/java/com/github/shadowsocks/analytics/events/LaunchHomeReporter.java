/*
 * Logs the ud_bg_launch_home analytics event; the Bundle is empty, so the event carries its name
 * and no custom parameters.
 */
package com.github.shadowsocks.analytics.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;

public class LaunchHomeReporter {
    public static void reportLaunchHome(@NonNull Context context) {
        final Bundle params = new Bundle();
        AnalyticsLogger.logEvent(context, "ud_bg_launch_home", params);
    }
}
