/*
 * Holds an app's icon, name, package name and selection flag, and sorts entries by app name
 * regardless of letter case.
 */
package com.fast.vpn.common.bean;

import android.graphics.drawable.Drawable;

public class AppInfo implements Comparable<AppInfo> {

    public int index;
    public Drawable icon;
    public String appName;
    public String packageName;
    /**
     * Starts as true, so a new entry counts as selected until something clears it.
     */
    public boolean selected = true;

    @Override
    public int compareTo(AppInfo info) {
        return appName.compareToIgnoreCase(info.appName);
    }

    public void logInfo() {
        // The text is built but not output anywhere.
        String log = "mAppName==" + appName + ";;mAppPackageName==" + packageName;
    }

}
