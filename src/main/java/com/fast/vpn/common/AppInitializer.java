/*
 * Starts the ad layer once per process. It sets up the layer's cache store, ad managers and
 * network SDKs, then the app identity the layer reports, then the cloud ad config and the region
 * gate. The synchronized guard makes repeated calls return at once. applyCloudConfig and
 * refreshConnectionState are public and can also be called on their own later.
 */
package com.fast.vpn.common;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fast.vpn.common.attribution.InstallTracker;
import com.fast.vpn.common.bean.CloudConfigResponse;
import com.fast.vpn.common.bean.TouchAdCloudConfigBean;
import com.fast.vpn.common.cloud.CloudConfigManager2;
import com.fast.vpn.common.config.AppConfig;
import com.fast.vpn.common.connect.ConnectionChecker;
import com.fast.vpn.common.installl.bean.InstallInfoBean;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.gson.Gson;
import com.telsavio.handler.AdSdkManager;
import com.telsavio.handler.RegionConfig;
import com.telsavio.handler.facebook.interstitial.FacebookInitializer;
import com.telsavio.telsavio.config.bean.AdCloudConfigBean;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.storage.AdCacheStore;

/**
 * Start-up of the ad layer: its store and networks, the app info and the cloud ad config it
 * reads, and the region state of its gate.
 */
public class AppInitializer {
    /**
     * The flag is set before the init work, so a call that throws partway through is never
     * retried.
     */
    private static boolean initialized;

    public static synchronized void initApplication(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        AdCacheStore.init(application);
        com.telsavio.telsavio.ad.AdManager.init(application);
        FacebookInitializer.init(application);
        initAdSdk(application);

        InstallInfoBean installInfo = InstallTracker.getCachedInstallInfo();
        // The install channel falls back to gp when no install info is cached or it carries no
        // channel.
        String cnl = installInfo != null && installInfo.getCnl() != null ? installInfo.getCnl() : "gp";
        AdManager.setAppInfo(cnl, application.getPackageName(), AppConfig.VERSION_NAME, AppConfig.VERSION_CODE);

        applyCloudConfig(CloudConfigManager2.getInstance().getConfig());
        refreshConnectionState();
    }

    /**
     * Starts the ad network SDK with its ids, which the manifest's meta-data holds (as the AdMob
     * application id).
     */
    private static void initAdSdk(Application application) {
        try {
            // metaData is the application's meta-data bundle from the manifest.
            Bundle ids = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // String.valueOf turns a missing key into the text null rather than failing.
            AdSdkManager.initSdk(application, String.valueOf(ids.get("ad_sdk_app_id")),
                    String.valueOf(ids.get("ad_sdk_app_key")),
                    String.valueOf(ids.get("ad_sdk_interstitial_placement_id")),
                    String.valueOf(ids.get("ad_sdk_interstitial_unit_id")),
                    String.valueOf(ids.get("ad_sdk_video_placement_id")));
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the SDK is left uninitialised and only a
            // stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Hands the ad part of the cloud config to the ad layer (the layer reads the app's field names
     * through its own alternates).
     */
    public static void applyCloudConfig(CloudConfigResponse config) {
        if (config == null) {
            return;
        }
        TouchAdCloudConfigBean adConfig = config.getTouchAdCloudConfigBean();
        if (adConfig != null) {
            Gson gson = new Gson();
            // A JSON round trip copies the app's bean into the ad layer's type by field name.
            // Fields matching neither a name nor an alternate keep their defaults.
            AdManager.setAdConfig(gson.fromJson(gson.toJson(adConfig), AdCloudConfigBean.class));
            AdManager.setCacheAvailableTime(adConfig.getAdmobCacheAvailableTimeMs());
        }
        // This runs even when the config has no ad part, so the special-country list always
        // follows the newest config.
        RegionConfig.setSpecCountryList(config.getSpecCountryList());
    }

    /**
     * Region gate of the ad layer: whether the VPN is connected and the country of the server.
     */
    public static void refreshConnectionState() {
        // The connected flag comes from ConnectionChecker.canConnect, and the region from the
        // stored best-server ISO code. VpnController.applyProxyConfig instead sets the region of
        // the server actually started.
        RegionConfig.setConnected(ConnectionChecker.canConnect());
        RegionConfig.setRegionCode(MMKVStore.INSTANCE.getBestServerIsoCode());
        RegionConfig.setSpecCountryList(CloudConfigManager2.getInstance().getSpecCountries());
    }
}
