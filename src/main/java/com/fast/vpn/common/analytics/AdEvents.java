/*
 * Logs the three credit events through AnalyticsHelper with empty parameters. reportReset takes no
 * context, so it skips the event when AppContext holds none.
 */
package com.fast.vpn.common.analytics;

import android.content.Context;
import android.os.Bundle;

import com.fast.vpn.base.app.AppContext;

/**
 * Events of the time-credit ad flow.
 */
public class AdEvents {

    public static void initAds(Context context) {
        AnalyticsHelper.logEvent(context, "ud_ad_credit_normal", new Bundle());
    }

    public static void initAdsSecondary(Context context) {
        AnalyticsHelper.logEvent(context, "ud_ad_credit_video", new Bundle());
    }

    public static void reportReset() {
        Context context = AppContext.getAppContext();
        if (context != null) {
            AnalyticsHelper.logEvent(context, "ud_ad_credit_reset", new Bundle());
        }
    }
}
