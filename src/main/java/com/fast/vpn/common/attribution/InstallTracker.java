/*
 * Holds the install info in a static field backed by PrefsStore. The first getCachedInstallInfo
 * loads the stored copy, and cacheInstallInfo replaces the cached value and writes non-null info
 * back. Both methods are synchronized on the class.
 */
package com.fast.vpn.common.attribution;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.installl.bean.InstallInfoBean;

/**
 * Keeps the install attribution (channel, utm fields) in memory and in PrefsStore.
 */
public class InstallTracker {
    private static final String KEY_INSTALL_INFO = "sp_key_app_install_info";
    /** Set by the ad layer (AdManager.setInterstitialAdAvailable). */
    public static boolean analyticsEnabled = true;
    private static InstallInfoBean cachedInstallInfo;

    public static synchronized InstallInfoBean getCachedInstallInfo() {
        // Null also after a load that found nothing, so every get asks PrefsStore again until info
        // is stored.
        if (cachedInstallInfo == null) {
            cachedInstallInfo = loadStoredInstallInfo();
        }
        return cachedInstallInfo;
    }

    public static InstallInfoBean loadStoredInstallInfo() {
        return PrefsStore.getObject(KEY_INSTALL_INFO, null);
    }

    /**
     * A null argument clears the cache but leaves the stored copy, so the next get reloads it.
     */
    public static synchronized void cacheInstallInfo(InstallInfoBean installInfo) {
        cachedInstallInfo = installInfo;
        if (installInfo != null) {
            PrefsStore.putObject(KEY_INSTALL_INFO, installInfo, true);
        }
    }
}
