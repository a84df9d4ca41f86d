/*
 * Logs a ud_socket_test analytics event whose only parameter is the caller-supplied duration,
 * stored as a long under ud_test_duration.
 */
package com.github.shadowsocks.analytics.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.github.shadowsocks.analytics2.AnalyticsEvents;

public class SocketTestReporter {
    public static void reportSocketTest(@NonNull Context context, long duration){
        final Bundle params = new Bundle();
        // The value is passed through unchanged, so its unit is whatever the caller measured in.
        params.putLong(SocketTestKeys.KEY_TEST_DURATION, duration);
        AnalyticsLogger.logEvent(context, "ud_socket_test", params);
    }

    public static class SocketTestKeys extends AnalyticsEvents.AnalyticsEventBase {
        public static final String KEY_TEST_DURATION = "ud_test_duration";
    }
}
