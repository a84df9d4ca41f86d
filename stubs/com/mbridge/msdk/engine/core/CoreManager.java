// Stands in for the SDK core manager (it starts the SDK's ad engines with the app's config and takes preload
// requests). Plain: it keeps the config and the dispatched requests, and loads nothing.
package com.mbridge.msdk.engine.core;

import android.content.Context;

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
    }

    public synchronized void dispatch(Map<String, Object> params, int mode) {
        dispatched.add(params);
    }

    public synchronized void release() {
        dispatched.clear();
    }
}
