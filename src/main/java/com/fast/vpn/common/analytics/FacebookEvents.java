/*
 * Logs one of three fixed event names through AnalyticsHelper, each with a new empty Bundle. The
 * events therefore carry no parameters, and a caller only chooses which one happened.
 */
package com.fast.vpn.common.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Standard app events of the time-credit flow (names as the Facebook app events use them).
 */
public class FacebookEvents {

    public static void logSpentCredits(Context context) {
        AnalyticsHelper.logEvent(context, "fb_mobile_spent_credits", new Bundle());
    }

    public static void logLevelAchieved(Context context) {
        AnalyticsHelper.logEvent(context, "fb_mobile_level_achieved", new Bundle());
    }

    public static void logAchievementUnlocked(Context context) {
        AnalyticsHelper.logEvent(context, "fb_mobile_achievement_unlocked", new Bundle());
    }
}
