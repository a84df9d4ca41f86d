/*
 * Base for ad controllers: holds a request parameter map and an Android context for subclasses,
 * which must implement load and destroy.
 */
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public abstract class BaseAdController {

    protected Map<String, Object> paramMap;

    protected Context context;

    /**
     * Leaves both the map and the context null.
     */
    public BaseAdController() {
    }

    public BaseAdController(Map<String, Object> map, Context context) {
        this.paramMap = map;
        this.context = context;
    }

    public abstract boolean load();

    public abstract void destroy();

}
