/*
 * Routes events to AnalyticsLogger and sets Firebase user properties from the stored user and the
 * stored install attribution. getDaysSinceInstall derives the app's age from the first-open
 * timestamp in preferences.
 */
package com.fast.vpn.common.analytics;

import android.content.Context;
import android.os.Bundle;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.auth.User;
import com.fast.vpn.common.attribution.InstallTracker;
import com.fast.vpn.common.config.HomeStorageKeys;
import com.fast.vpn.common.installl.bean.InstallInfoBean;
import com.fast.vpn.common.tool.TimeFormatter;
import com.github.shadowsocks.analytics.AnalyticsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics entry: events go to AnalyticsLogger.
 */
public class AnalyticsHelper {

    public static void logEvent(Context context, String event, Bundle params) {
        AnalyticsLogger.logEvent(context, event, params);
    }

    /**
     * Sets the user id and install channel as user properties.
     */
    public static void setUserProperties(Context context) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        // The signed-in user as AuthManager stores it.
        User user = PrefsStore.getObject("sp_key_auth_user", null);
        // With no stored user, no uid property is set on this call.
        if (user != null) {
            analytics.setUserProperty("uid", user.getUid());
        }
        InstallInfoBean installInfo = InstallTracker.loadStoredInstallInfo();
        if (installInfo != null) {
            analytics.setUserProperty("cnl", installInfo.getCnl());
        }
    }

    /**
     * Whole days since the first open (0 when unknown).
     */
    public static int getDaysSinceInstall() {
        long firstOpen = PrefsStore.getLong(HomeStorageKeys.SP_FIRST_OPEN_TS, 0L);
        if (firstOpen <= 0) {
            return 0;
        }
        // Integer division truncates, so 36 hours after first open counts as 1 day when
        // MILLIS_PER_DAY is a day in milliseconds. A clock set earlier than the first open gives a
        // negative count.
        return (int) ((System.currentTimeMillis() - firstOpen) / TimeFormatter.MILLIS_PER_DAY);
    }
}
