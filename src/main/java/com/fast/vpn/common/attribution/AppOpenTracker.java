/*
 * Runs on every app open. It first reports retention and the open with its day index. Then, unless
 * a PrefsStore flag says the install info was already accepted, it binds the Play Store's
 * install-referrer service. Each bind uses a one-shot connection object: onServiceConnected reads
 * the referrer string, unbinds and calls reportInstall, and a failed bind calls reportInstall with
 * null at once, so the install is reported either way. reportInstall turns the referrer's query
 * string into an InstallInfoBean, caches it through InstallTracker and sends it on to the server.
 */
package com.fast.vpn.common.attribution;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.events.AppReporter;
import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.config.HomeStorageKeys;
import com.fast.vpn.common.installl.bean.InstallInfoBean;
import com.fast.vpn.common.installl.bean.InstallInfoPayload;

import app.referrer.service.aidl.ReferrerService;

/**
 * The reports of each app open: the open with its day index, the 24 h retention, and, until the
 * server has counted the install, the install info from the Play Store's install referrer (the
 * app/referrer binder): stored (InstallTracker), logged once and sent to the server. Without a
 * Play Store or a referrer, the install goes without one.
 */
public class AppOpenTracker implements ServiceConnection {
    /**
     * Kept so the asynchronous connection can unbind and send its reports after onAppOpen has
     * returned.
     */
    private final Context context;

    private AppOpenTracker(Context context) {
        this.context = context;
    }

    public static void onAppOpen(Context context) {
        // The first call records the first-open time, from which the day index counts.
        AppReporter.report24hRetention(context);
        AppReporter.reportAppOpen(context, AnalyticsHelper.getDaysSinceInstall());
        // This class never sets the flag, so while it stays false every open binds the service and
        // reports again.
        if (PrefsStore.getBoolean(HomeStorageKeys.SP_REPORT_INSTALL_INFO_SUCCESSFUL, false)) {
            return;
        }
        // Called before the bind, and reportInstall calls requestAllInstallUrlAction2 first, so
        // both run for every lookup, including a failed bind.
        AppReporter.requestAllInstallUrlAction1(context);
        // The explicit component targets the Play Store's referrer service by package and class,
        // so bindService returns false when that service can't be found.
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                .setComponent(new ComponentName("com.android.vending",
                        "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        AppOpenTracker connection = new AppOpenTracker(context);
        // A false return means no connection will arrive, so the install is reported right away
        // without a referrer.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection.reportInstall(null);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stays null when the binder call throws, including when the returned Bundle is null;
        // reportInstall then builds the info with no utm fields.
        String referrer = null;
        try {
            Bundle request = new Bundle();
            request.putString("package_name", context.getPackageName());
            referrer = ReferrerService.Stub.asInterface(service).getInstallReferrer(request)
                    .getString("install_referrer");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unbinding before the report releases the service right after its single use; the report
        // doesn't need the binder.
        context.unbindService(this);
        reportInstall(referrer);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /**
     * The referrer's utm fields as the install info, on the Play channel until the server's answer
     * names it.
     */
    private void reportInstall(String referrer) {
        AppReporter.requestAllInstallUrlAction2(context);
        // Prefixing "?" lets Uri read the referrer as a query string. For
        // "utm_source=a&utm_medium=b" it parses "?utm_source=a&utm_medium=b", so utm_source is "a"
        // and utm_medium is "b". A missing key reads as null, and a null referrer parses as "?"
        // with no fields.
        Uri fields = Uri.parse("?" + (referrer == null ? "" : referrer));
        InstallInfoBean info = new InstallInfoBean();
        info.setReferrerUrl(referrer);
        info.setUtmSource(fields.getQueryParameter("utm_source"));
        info.setUtmMedium(fields.getQueryParameter("utm_medium"));
        info.setUtmCampaign(fields.getQueryParameter("utm_campaign"));
        info.setUtmContent(fields.getQueryParameter("utm_content"));
        // The source is always "gp" here, whatever the referrer contains.
        info.setInfoSource("gp");
        info.setCnl(info.getPCnl());
        // LaunchTracker fixes this flag for the whole process at its first check, so it is true
        // only on the first run after install.
        info.setFirstInstall(LaunchTracker.isFirstLaunch());
        // Cached and persisted before any network report, so later readers have the info even if
        // the server calls fail.
        InstallTracker.cacheInstallInfo(info);
        // This flag gates only the Play Store install report; the attribution request below is
        // sent on every call.
        if (!PrefsStore.getBoolean(HomeStorageKeys.SP_HAS_REPORTED_INSTALL_INFO, false)) {
            AppReporter.reportPlayStoreInstall(context, info);
        }
        // A reduced copy of the bean: the raw referrer, the first-install flag and the "gp"
        // source.
        InstallInfoPayload payload = new InstallInfoPayload();
        payload.referrer = referrer;
        payload.firstInstall = info.isFirstInstall();
        payload.infoSource = info.getInfoSource();
        AppReporter.requestInstallAttribution(context, payload);
    }
}
