/*
 * Groups the settings the core reads from the app. These are public static resource ids and a home
 * screen action that the app may reassign, plus the user id and token set at runtime. Version and
 * package name come from AppInfo on each call.
 */
package com.github.shadowsocks;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.fast.vpn.base.app.AppInfo;
import com.github.shadowsocks.core.R;

/**
 * What the app tells the core: resources for the notifications, the action and extra key that
 * open the home screen, the signed-in user, and the API key resource.
 */
public final class CoreConfig {
    public static final CoreConfig INSTANCE = new CoreConfig();

    /**
     * Not final, so the app may replace these defaults with its own resources.
     */
    @StringRes public static int appNameRes = R.string.app_name;
    @ColorRes public static int notificationColorRes = R.color.core_notification_color;
    @DrawableRes public static int smallIconRes = android.R.drawable.ic_lock_lock;
    /** A bitmap resource; 0 shows no large icon. */
    @DrawableRes public static int largeIconRes = 0;
    /** The home screen answers this action (manifest intent-filter). */
    public static String activityAction = "com.fast.vpn.action.HOME";
    public static String extraKey = "home_activity_launch_src";

    /**
     * Volatile, so a value set on one thread is seen by readers on others; both start as empty
     * strings until set.
     */
    private volatile String userId = "";
    private volatile String token = "";

    private CoreConfig() {
    }

    public String getActivityAction() {
        return activityAction;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getVersionName() {
        // Read from AppInfo on each call, not stored here.
        return AppInfo.getInstance().getVersionName();
    }

    public String getPackageName() {
        return AppInfo.getInstance().getPackageName();
    }

    /** The raw resource the API key comes from (AesUtils); the local server reads the same one. */
    @RawRes
    public static int getKeyResourceId() {
        // Returns a fixed id from this module's R class.
        return R.raw.zzxy;
    }
}
