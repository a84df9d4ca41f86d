/*
 * Runs once per process before any activity or service. It sets the static instance and the app
 * context, then initialises preferences, app info, MMKV and the VPN core. It then configures the
 * core's notifications and primes the ad layer's special-country list from the cloud config.
 */
package com.fast.vpn.base.app;

import android.app.Application;
import android.content.Context;

import com.fast.vpn.R;
import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.cloud.CloudConfigManager2;
import com.fast.vpn.common.config.AppConfig;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.CoreConfig;
import com.telsavio.handler.RegionConfig;
import com.tencent.mmkv.MMKV;

/**
 * The Application: sets up what every screen and service needs before they start.
 */
public class BaseApplication extends Application {
    /**
     * Companion.getInstance() returns null until onCreate sets instance. getAppContext guards that
     * case and returns null as well.
     */
    public static final Companion Companion = new Companion();
    private static BaseApplication instance;

    /** Static access in the form the callers use (BaseApplication.Companion.getInstance()). */
    public static final class Companion {
        private Companion() {
        }

        public BaseApplication getInstance() {
            return instance;
        }

        public Context getAppContext() {
            return instance == null ? null : instance.getApplicationContext();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code reached from the init calls below can already find the instance.
        instance = this;
        AppContext.setAppContext(this);
        PrefsStore.init(this);
        AppInfo.init(AppConfig.VERSION_CODE, AppConfig.VERSION_NAME, getPackageName(), "gp");
        MMKV.initialize(this);
        Core.init(this);
        // What the core's notifications show and how they open the home screen.
        CoreConfig.activityAction = "com.fast.vpn.action.HOME";
        // This is the same extra key TimeUtils.startHome uses, so home reads a notification's
        // launch source from the same extra as an in-app launch.
        CoreConfig.extraKey = "home_activity_launch_src";
        CoreConfig.appNameRes = R.string.app_name;
        CoreConfig.notificationColorRes = R.color.core_notification_color;
        CoreConfig.smallIconRes = R.mipmap.ic_launcher;
        CoreConfig.largeIconRes = R.mipmap.ic_launcher;
        // Home may start without the splash screen (from a notification): the ad layer's region
        // gate needs the special countries of the stored (or built-in) cloud config.
        CloudConfigManager2.getInstance().getConfig();
        // getSpecCountries is read only after getConfig has run.
        // AppInitializer.refreshConnectionState uses the same pairing.
        RegionConfig.setSpecCountryList(CloudConfigManager2.getInstance().getSpecCountries());
    }
}
