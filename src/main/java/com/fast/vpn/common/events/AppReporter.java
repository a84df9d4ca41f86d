/*
 * Sends app-level analytics: install attribution to the backend, first-day retention, install-url
 * request steps, app opens and Play Store install details. Flags stored in PrefsStore make the
 * install report and the retention event fire only once across launches. The static
 * installRequesting flag stops overlapping install requests within one process. An accepted
 * install report may overwrite the cached install channel through InstallTracker and then starts
 * an AuthManager login.
 */
package com.fast.vpn.common.events;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fast.vpn.base.app.Logger;
import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.analytics.AnalyticsNames;
import com.fast.vpn.common.attribution.InstallTracker;
import com.fast.vpn.common.attribution.LaunchTracker;
import com.fast.vpn.common.auth.AuthManager;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.config.HomeStorageKeys;
import com.fast.vpn.common.installl.bean.InstallCnlBean;
import com.fast.vpn.common.installl.bean.InstallInfoBean;
import com.fast.vpn.common.installl.bean.InstallInfoPayload;
import com.fast.vpn.common.request.ApiClient;
import com.fast.vpn.common.tool.TimeFormatter;

public class AppReporter {
    private static final String TAG = "AppReportUtils";
    /**
     * Set before the install POST and cleared only in its completion callback. While it is true,
     * further requestInstallAttribution calls return at once.
     */
    public static boolean installRequesting = false;

    public static class OpenKeys extends AnalyticsNames.ParamKeys {
        public static final String OPEN_DAY_INDEX = "ud_open_day_index";
        public static final String OPEN_USER_CNL = "ud_open_user_cnl";
    }

    public static class UtmKeys extends AnalyticsNames.ParamKeys {
        public static final String CNL = "ud_cnl";
        public static final String UTM_CAMPAIGN = "ud_utm_campaign";
        public static final String UTM_CONTENT = "ud_utm_content";
        public static final String UTM_CREATIVE_ID = "ud_utm_creative_id";
        public static final String UTM_INFO_SOURCE = "ud_utm_info_source";
        public static final String UTM_IS_FIRST_INSTALL = "ud_utm_is_first_install";
        public static final String UTM_MEDIUM = "ud_utm_medium";
        public static final String UTM_SOURCE = "ud_utm_source";
        public static final String UTM_COUNTRY = "ud_utm_country";
    }

    /**
     * Posts the install payload at most until one report is accepted. The call is skipped while a
     * request is pending, after an earlier success, or when either argument is null. These checks
     * run before the flag is set, so a skipped call leaves the flag untouched.
     */
    public static void requestInstallAttribution(@NonNull final Context context, final InstallInfoPayload request) {
        if (installRequesting) {
            return;
        }
        if (PrefsStore.getBoolean(HomeStorageKeys.SP_REPORT_INSTALL_INFO_SUCCESSFUL, false)) {
            return;
        }
        if (context == null || request == null) {
            return;
        }
        installRequesting = true;
        // Start time used for the duration sent in the API end event.
        final long currentTimeMillis = System.currentTimeMillis();
        // The start event is sent before the POST so that the end event in the callback pairs with
        // it.
        ApiReporter.reportApiStart(context, ApiUrls.INSTALL_CALL_URL);
        ApiClient.getInstance(context).postReport(ApiUrls.INSTALL_CALL_URL, request, new TaskCompleteListener<InstallCnlBean>() {
            @Override
            public void onComplete(@NonNull TaskResult<InstallCnlBean> taskResult) {
                // error codes 7 and 8 also count as a completed report
                if (taskResult.getErrorCode() == 0 || taskResult.getErrorCode() == 7 || taskResult.getErrorCode() == 8) {
                    PrefsStore.put(HomeStorageKeys.SP_REPORT_INSTALL_INFO_SUCCESSFUL, true);
                    InstallInfoBean loadStoredInstallInfo = InstallTracker.loadStoredInstallInfo();
                    // The stored channel is replaced only when it is already non-empty and the answer
                    // carries one (7 and 8 may come without data).
                    if (loadStoredInstallInfo != null && !TextUtils.isEmpty(loadStoredInstallInfo.getCnl())
                            && taskResult.getResult() != null) {
                        loadStoredInstallInfo.setCnl(taskResult.getResult().getCnl());
                        InstallTracker.cacheInstallInfo(loadStoredInstallInfo);
                    }
                    // Login runs only after an accepted report and is given a null second
                    // argument.
                    AuthManager.getInstance().login(context, null);
                } else {
                    // Stored as false so that a later call tries the report again.
                    PrefsStore.put(HomeStorageKeys.SP_REPORT_INSTALL_INFO_SUCCESSFUL, false);
                }
                // The duration is the current time minus the captured start, and the > 0 guard
                // falls back to 0. The error code and message are passed through unchanged, so
                // codes 7 and 8 appear as errors in the API event even though they are handled as
                // done.
                ApiReporter.reportApiEnd(context, ApiUrls.INSTALL_CALL_URL, currentTimeMillis > 0 ? System.currentTimeMillis() - currentTimeMillis : 0L, taskResult.getErrorCode(), taskResult.getErrorMessage());
                // Cleared last, after the end event, so a new request can start only once this one
                // is fully handled.
                AppReporter.installRequesting = false;
            }
        });
    }

    /**
     * Works in two phases. When no first-open time is stored, the call records the current time
     * and logs nothing. A later call, once at least MILLIS_PER_DAY has passed, logs
     * ud_24h_retention and sets a flag so the event is never logged again. For example, if the
     * first call stores T, a call before T + MILLIS_PER_DAY does nothing and a call at or after
     * that point logs the event.
     */
    public static void report24hRetention(Context context) {
        if (PrefsStore.getBoolean(HomeStorageKeys.SP_DID_REPORT_24H_RETENTION, false)) {
            return;
        }
        long firstOpen = PrefsStore.getLong(HomeStorageKeys.SP_FIRST_OPEN_TS,0L);
        // 0 is the default value, meaning no first-open time has been stored yet.
        if (firstOpen == 0) {
            PrefsStore.put(HomeStorageKeys.SP_FIRST_OPEN_TS,System.currentTimeMillis());
        } else if (System.currentTimeMillis() - firstOpen >= TimeFormatter.MILLIS_PER_DAY) {
            AnalyticsHelper.logEvent(context,"ud_24h_retention",new Bundle());
            PrefsStore.put(HomeStorageKeys.SP_DID_REPORT_24H_RETENTION, true);
        }
    }

    /**
     * The five requestXxxInstallUrlActionN methods all log ud_install_request_install_url and
     * differ only in the action number and the platform string. Each logs only when LaunchTracker
     * reports a first launch.
     */
    public static void requestAdjustInstallUrlAction3(@NonNull Context context) {
        if (!LaunchTracker.isFirstLaunch()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("action", 3);
        bundle.putString("platform", "adjust");
        AnalyticsHelper.logEvent(context, "ud_install_request_install_url", bundle);
    }

    public static void requestAdjustInstallUrlAction2(@NonNull Context context) {
        if (!LaunchTracker.isFirstLaunch()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("action", 2);
        bundle.putString("platform", "adjust");
        AnalyticsHelper.logEvent(context, "ud_install_request_install_url", bundle);
    }

    public static void requestAdjustInstallUrlAction1(@NonNull Context context) {
        if (!LaunchTracker.isFirstLaunch()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        bundle.putString("platform", "adjust");
        AnalyticsHelper.logEvent(context, "ud_install_request_install_url", bundle);
    }

    public static void requestAllInstallUrlAction2(@NonNull Context context) {
        if (!LaunchTracker.isFirstLaunch()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("action", 2);
        bundle.putString("platform", "all");
        AnalyticsHelper.logEvent(context, "ud_install_request_install_url", bundle);
    }

    public static void requestAllInstallUrlAction1(@NonNull Context context) {
        if (!LaunchTracker.isFirstLaunch()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        bundle.putString("platform", "all");
        AnalyticsHelper.logEvent(context, "ud_install_request_install_url", bundle);
    }

    /**
     * Logs ud_app_open with the caller's day index. The channel parameter is added only when
     * cached install info exists.
     */
    public static void reportAppOpen(@NonNull Context context, int dayIndex) {
        Logger.info(TAG,"open");
        Bundle bundle = new Bundle();
        bundle.putInt(OpenKeys.OPEN_DAY_INDEX, dayIndex);
        InstallInfoBean loadStoredInstallInfo = InstallTracker.loadStoredInstallInfo();
        if (loadStoredInstallInfo != null) {
            bundle.putString(OpenKeys.OPEN_USER_CNL, loadStoredInstallInfo.getCnl());
        }
        AnalyticsHelper.logEvent(context,"ud_app_open",bundle);
    }

    /**
     * Marks the install info as reported before logging, then copies each UTM field of
     * installInfoBean into the event. installInfoBean is dereferenced directly, so it must be
     * non-null.
     */
    public static void reportPlayStoreInstall(@NonNull Context context, InstallInfoBean installInfoBean) {
        PrefsStore.put(HomeStorageKeys.SP_HAS_REPORTED_INSTALL_INFO, true);
        Bundle bundle = new Bundle();
        bundle.putString(UtmKeys.UTM_SOURCE, installInfoBean.getUtmSource());
        bundle.putString(UtmKeys.CNL, installInfoBean.getCnl());
        bundle.putString(UtmKeys.UTM_MEDIUM, installInfoBean.getUtmMedium());
        bundle.putString(UtmKeys.UTM_CAMPAIGN, installInfoBean.getUtmCampaign());
        bundle.putString(UtmKeys.UTM_CONTENT, installInfoBean.getUtmContent());
        bundle.putString(UtmKeys.UTM_INFO_SOURCE, installInfoBean.getInfoSource());
        bundle.putBoolean(UtmKeys.UTM_IS_FIRST_INSTALL, installInfoBean.isFirstInstall());
        bundle.putString(UtmKeys.UTM_CREATIVE_ID, installInfoBean.getUtmCreativeId());
        bundle.putString(UtmKeys.UTM_COUNTRY, installInfoBean.getUtmCountry());
        AnalyticsHelper.logEvent(context, "ud_app_play_store_install", bundle);
    }
}
