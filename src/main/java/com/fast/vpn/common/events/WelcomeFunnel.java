/*
 * Logs steps of the welcome flow as a single funnel event. The step is recorded as one string
 * parameter, and `WelcomeStep` lists string values that can be passed as that action.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.analytics.AnalyticsNames;

public class WelcomeFunnel {
    /**
     * Extends `ParamKeys` and so inherits the Firebase `Param` constants. It adds the one custom
     * key used below.
     */
    public static class WelcomeParams extends AnalyticsNames.ParamKeys {
        public static final String USER_ACTION_PARAM = "ud_welcome_user_action";
    }

    /**
     * Stores `action` under `USER_ACTION_PARAM` and logs `WELCOME_FUNNEL_EVENT`. For example,
     * passing `WelcomeStep.ACCEPT_STEP` sends "accept".
     */
    public static void reportWelcomeAction(@NonNull Context context, String action) {
        Bundle bundle = new Bundle();
        bundle.putString(WelcomeParams.USER_ACTION_PARAM, action);
        AnalyticsHelper.logEvent(context, AnalyticsNames.EventNames.WELCOME_FUNNEL_EVENT, bundle);
    }

    public static class WelcomeStep {
        public static final String SHOW_STEP = "show";
        public static final String PAGE_CHANGE_STEP = "page_change";
        public static final String ACCEPT_STEP = "accept";
        public static final String PRIVACY_STEP = "privacy";
    }
}
