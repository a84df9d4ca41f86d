/*
 * Defines integer action codes and action-name strings, and sends both as one retention analytics
 * event. The codes come in three numbered groups, each followed by a group of string names.
 * Nothing in this code ties a given code to a given string. Callers choose both and pass them
 * separately to `reportRetention`.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.analytics.AnalyticsNames;

public class ActionReporter {
    /**
     * Package-private, so only classes in this package can read these bundle keys. They must match
     * the parameter names the analytics side expects for the retention event.
     */
    static final String ACTION_STR_KEY = "action_str";
    static final String ACTION_INT_KEY = "action_int";

    /**
     * The 1001 group has nine codes but only eight names follow it, so the counts do not pair one
     * to one.
     */
    public static final int ACTION_CODE_1001 = 1001;
    public static final int ACTION_CODE_1002 = 1002;
    public static final int ACTION_CODE_1003 = 1003;
    public static final int ACTION_CODE_1004 = 1004;
    public static final int ACTION_CODE_1005 = 1005;
    public static final int ACTION_CODE_1006 = 1006;
    public static final int ACTION_CODE_1007 = 1007;
    public static final int ACTION_CODE_1008 = 1008;
    public static final int ACTION_CODE_1009 = 1009;

    public static final String HOME_SCREEN_ACTION = "home_screen";
    public static final String SELECT_REGION_ACTION = "select_region";
    public static final String SLIDER_BAR_ACTION = "slider_bar";
    public static final String SUMMARY_ACTION = "summary";
    public static final String APP_PROXY_ACTION = "app_proxy";
    public static final String SHARE_ACTION = "share";
    public static final String FEEDBACK_ACTION = "feedback";
    public static final String FAQ_ACTION = "faq";

    /**
     * Seven codes in this group against six names after it.
     */
    public static final int ACTION_CODE_2001 = 2001;
    public static final int ACTION_CODE_2002 = 2002;
    public static final int ACTION_CODE_2003 = 2003;
    public static final int ACTION_CODE_2004 = 2004;
    public static final int ACTION_CODE_2005 = 2005;
    public static final int ACTION_CODE_2006 = 2006;
    public static final int ACTION_CODE_2007 = 2007;

    public static final String ABOUT_ACTION = "about";
    public static final String DISCONNECT_ACTION = "disconnect";
    public static final String CONNECT_ACTION = "connect";
    public static final String ENTER_REGION_ACTION = "enter_region";
    public static final String CLOSE_REGION_ACTION = "close_region";
    public static final String WATCH_AGAIN_GET_VIP_ACTION = "watch_again_get_vip";

    /**
     * Four codes here, while six names follow.
     */
    public static final int ACTION_CODE_3001 = 3001;
    public static final int ACTION_CODE_3002 = 3002;
    public static final int ACTION_CODE_3003 = 3003;
    public static final int ACTION_CODE_3004 = 3004;

    public static final String CHOOSE_REGION_ACTION = "choose_region";
    public static final String REFRESH_REGION_ACTION = "refresh_region";
    public static final String FIX_NETWORK_ACTION = "fix_network";
    public static final String GET_VIP_ACTION = "get_vip";
    public static final String FINISH_GET_VIP_ACTION = "finish_get_vip";
    public static final String QUIT_GET_VIP_ACTION = "quit_get_vip";

    /**
     * Puts `from` under `action_str` and `actionCode` under `action_int` in a new `Bundle`, then
     * logs `RETENTION_REPORT_EVENT` through `AnalyticsHelper`. A null `from` is still stored,
     * because `Bundle.putString` accepts null values.
     */
    public static void reportRetention(Context context, int actionCode, String from) {
        Bundle bundle = new Bundle();
        bundle.putString(ACTION_STR_KEY, from);
        bundle.putInt(ACTION_INT_KEY, actionCode);
        AnalyticsHelper.logEvent(context, AnalyticsNames.EventNames.RETENTION_REPORT_EVENT, bundle);
    }
}
