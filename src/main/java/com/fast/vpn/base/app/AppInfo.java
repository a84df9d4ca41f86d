/*
 * Singleton holding the build's version code, version name, package name and channel; init fills
 * it once and the getters read it.
 */
package com.fast.vpn.base.app;

import org.apache.commons.lang3.StringUtils;

public class AppInfo {
    private int versionCode;
    private String versionName;
    private String packageName;
    private String channel;

    public static AppInfo getInstance() {
        return InstanceHolder.instance;
    }

    public static void init(int versionCode, String versionName,
                                    String packageName, String channel) {
        AppInfo config = getInstance();
        // The guard looks only at versionName: the first init with a non-empty name wins and later
        // calls return. A call with an empty name leaves the guard open, so a later call
        // overwrites all four fields.
        if (!StringUtils.isEmpty(getInstance().getVersionName())) {
            return;
        }

        config.versionCode = versionCode;
        config.versionName = versionName;
        config.packageName = packageName;
        config.channel = channel;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getChannel() {
        return this.channel;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    /**
     * The holder class creates the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final AppInfo instance = new AppInfo();
    }
}
