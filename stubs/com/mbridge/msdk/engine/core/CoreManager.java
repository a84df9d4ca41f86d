// Stands in for the SDK core manager (it starts the SDK's ad engines with the app's config and takes preload
// requests). Plain: it hands the config's app id and key to the SDK context (SdkInfo), where the SDK's settings are
// kept per app, keeps the config and the dispatched requests, and loads nothing.
package com.mbridge.msdk.engine.core;

import android.content.Context;

import com.mbridge.msdk.core.sdk.SdkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    private Map<String, String> config;
    private final List<Map<String, Object>> dispatched = new ArrayList<>();

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    public void init(Map<String, String> config, Context context) {
        this.config = config;
        if (config != null) {
            SdkInfo.getInstance().setAppId(config.get("mbridge_appid"));
            SdkInfo.getInstance().setAppKey(config.get("mbridge_appkey"));
        }
    }

    public synchronized void dispatch(Map<String, Object> params, int mode) {
        dispatched.add(params);
    }

    public synchronized void release() {
        dispatched.clear();
    }
}
