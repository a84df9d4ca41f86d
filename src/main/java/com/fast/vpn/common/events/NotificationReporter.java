/*
 * Logs notification shows and clicks as a single event, ud_notification_click, told apart by an
 * action code and sent with the index held in notificationTextIndex.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.analytics.AnalyticsNames;

public class NotificationReporter {
    /**
     * Public and static so other code can set it before reporting; -1 is sent until it is set.
     */
    public static int notificationTextIndex = -1;

    /**
     * Both public methods go through here. The index is read when the event is sent, so it must be
     * set before calling.
     */
    private static void sendNotificationAction(@NonNull Context context, int action) {
        Bundle bundle = new Bundle();
        bundle.putInt(NotificationKeys.ACTION, action);
        bundle.putInt(NotificationKeys.TXT_INDEX, notificationTextIndex);
        AnalyticsHelper.logEvent(context, "ud_notification_click", bundle);
    }

    public static void reportNotificationClick(@NonNull Context context) {
        sendNotificationAction(context, NotificationAction.ACTION_CLICK);
    }

    public static void reportNotificationShow(@NonNull Context context) {
        sendNotificationAction(context, NotificationAction.ACTION_SHOW);
    }

    public static class NotificationAction {
        public static final int ACTION_CLICK = 0;
        public static final int ACTION_SHOW = 1;
    }

    public static class NotificationKeys extends AnalyticsNames.ParamKeys {
        public static final String ACTION = "ud_notification_action";
        public static final String TXT_INDEX = "ud_notification_txt_index";
    }
}
