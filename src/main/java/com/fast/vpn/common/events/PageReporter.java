/*
 * Logs page entry and page exit as the same ud_page_report event. The event carries the page name,
 * an action code (1 for enter, 2 for leave) and the days since install from AnalyticsHelper.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import com.fast.vpn.common.analytics.AnalyticsHelper;

public class PageReporter {
    public static final String PAGE_HOME = "page_home";
    public static final String PAGE_WELCOME = "page_welcome";
    public static final String KEY_PAGE_NAME = "ud_page_name";
    public static final String KEY_PAGE_ACTION = "ud_page_action";
    public static final String KEY_INSTALL_DAY = "ud_install_day";
    /**
     * These codes are private, so callers choose an action only by choosing which method to call.
     */
    private static final int ACTION_ENTER = 1;
    private static final int ACTION_LEAVE = 2;

    /**
     * Any page string is accepted; PAGE_HOME and PAGE_WELCOME are the only names defined here.
     */
    public static void reportPageLeave(Context context, String page) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE_NAME, page);
        bundle.putInt(KEY_PAGE_ACTION, ACTION_LEAVE);
        bundle.putInt(KEY_INSTALL_DAY, AnalyticsHelper.getDaysSinceInstall());
        AnalyticsHelper.logEvent(context, "ud_page_report", bundle);
    }

    public static void reportPageEnter(Context context, String page) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PAGE_NAME, page);
        bundle.putInt(KEY_PAGE_ACTION, ACTION_ENTER);
        bundle.putInt(KEY_INSTALL_DAY, AnalyticsHelper.getDaysSinceInstall());
        AnalyticsHelper.logEvent(context, "ud_page_report", bundle);
    }
}
