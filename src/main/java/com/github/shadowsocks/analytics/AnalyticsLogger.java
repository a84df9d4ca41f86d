/*
 * Forwards a named event and its parameter Bundle to the FirebaseAnalytics instance obtained for
 * the given context.
 */
package com.github.shadowsocks.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    public static void logEvent(Context context, String event, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
