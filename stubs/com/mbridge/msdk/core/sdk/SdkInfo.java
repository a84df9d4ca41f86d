// Stands in for an SDK internal: the SDK context singleton (context, app id and key, activity count), set by SDK init.
package com.mbridge.msdk.core.sdk;

import android.content.Context;

public class SdkInfo {
    private static final SdkInfo INSTANCE = new SdkInfo();
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String unitId;
    private static int activityCount;

    protected SdkInfo() {
    }

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() == null ? c : c.getApplicationContext();
    }

    public void init(Context c) {
        setContext(c);
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String id) {
        appId = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String id) {
        unitId = id;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int count) {
        activityCount = count;
    }

    /** The SDK's web environment host comes from its servers; there is none here. */
    public String getWebEnvUrl() {
        return null;
    }

    public String getDatabaseName() {
        return "mbridge.msdk.db";
    }
}
