/*
 * The first isFirstLaunch or isVersionUpgraded call in a process does the comparison, and later
 * calls return the same results. Both therefore stay fixed for the process, even though the stored
 * code is overwritten at once.
 */
package com.fast.vpn.common.attribution;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.config.AppConfig;

/**
 * Compares the version code stored by the previous run with this one (once per process) and
 * stores the current one.
 */
public class LaunchTracker {
    private static final String KEY_LAUNCH_VERSION_CODE = "sp_key_app_launch_version_code";
    /**
     * Boxed so that null can mean "not yet checked in this process".
     */
    private static Boolean firstLaunch;
    private static boolean versionUpgraded;

    private static synchronized void check() {
        if (firstLaunch != null) {
            return;
        }
        // A 0 means no code was ever stored. With VERSION_CODE 1, a fresh install gives both flags
        // true; a later run on the same version gives both false.
        int stored = PrefsStore.getInt(KEY_LAUNCH_VERSION_CODE, 0);
        firstLaunch = stored == 0;
        versionUpgraded = stored != AppConfig.VERSION_CODE;
        // Written right after the read, so the next process compares against the current code.
        PrefsStore.putUnencrypted(KEY_LAUNCH_VERSION_CODE, AppConfig.VERSION_CODE);
    }

    /** True on the first run after install. */
    public static boolean isFirstLaunch() {
        check();
        return firstLaunch;
    }

    /** True on the first run after install or after an update. */
    public static boolean isVersionUpgraded() {
        check();
        return versionUpgraded;
    }
}
