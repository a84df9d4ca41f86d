// Stands in for the SDK's banner (advanced ad) controller behind out.AdViewWrapper (it loads banner campaigns
// from the SDK servers and renders them). A load answers the listener on the main looper after LOAD_DELAY_MS, as a
// network would: a numeric unit id is ready with a request id and an ad container (onLoadSuccess), any other id stays
// not ready (onLoadFailed with the message).
package com.mbridge.msdk.advanced.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdvancedAdController {
    private static final long LOAD_DELAY_MS = 500;
    private final String unitId;
    private final android.app.Activity activity;
    private String requestId;
    private android.view.ViewGroup container;
    private com.mbridge.msdk.out.AdvancedAdListener listener;

    public AdvancedAdController(String unitId, String placementId, android.app.Activity activity) {
        this.unitId = unitId;
        this.activity = activity;
    }

    public void setSettings(org.json.JSONObject settings) {
    }

    public void setSize(int adType, int sizeType) {
        
    }

    public void setExtra(String extra) {
    }

    public void setAdPosition(int adPosition) {
    }

    public void setListener(com.mbridge.msdk.out.AdvancedAdListener listener) {
        this.listener = listener;
    }

    public void setMultiState(int state) {
        
    }

    public void setRefreshInterval(int refreshInterval) {
    }

    public void load(int loadType) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (TextUtils.isEmpty(unitId) || !TextUtils.isDigitsOnly(unitId)) {
                if (listener != null) listener.onLoadFailed("no ads available");
                return;
            }
            requestId = java.util.UUID.randomUUID().toString();
            if (container == null && activity != null) container = new FrameLayout(activity);
            if (listener != null) listener.onLoadSuccess();
        }, LOAD_DELAY_MS);
    }

    public void refresh(int loadType) {
    }

    public void dismiss(String extra) {
    }

    public boolean isReady(String extra) {
        return requestId != null;
    }

    public android.view.ViewGroup getAdContainer() {
        return container;
    }

    public String getRequestId() {
        return requestId;
    }

    public void release() {
    }
}
