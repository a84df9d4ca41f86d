// Stands in for an SDK internal: the SDK's base of its bidding ad handlers (NativeAdController extends it); it keeps
// the request parameters the handler was made with.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public abstract class BaseBidController {
    protected Map<String, Object> paramMap;
    protected Context context;

    public BaseBidController() {
    }

    public BaseBidController(Map<String, Object> paramMap, Context context) {
        this.paramMap = paramMap;
        this.context = context;
    }

    public abstract void loadAd(String bidToken);

    public abstract void destroy();
}
