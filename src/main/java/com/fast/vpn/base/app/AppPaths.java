/*
 * Returns the application's data directory path from ApplicationInfo, or null when the context is
 * null.
 */
package com.fast.vpn.base.app;

import android.content.Context;

public class AppPaths {

    /**
     * 返回应用的data目录。
     */
    public static String getDataDir(Context appContext) {
        String dataDir = null;
        if (appContext != null) {
            dataDir = appContext.getApplicationInfo().dataDir;
        }
        return dataDir;
    }
}
