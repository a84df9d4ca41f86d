// Stands in for the SDK's native ad controller behind out.NativeAdController2 (it loads native campaigns from the SDK
// servers and tracks their views). A load answers on the main looper after LOAD_DELAY_MS, as a network would, through
// the load listener: the "unit_id" of the parameters given to init, when numeric, loads one campaign with a new request
// id; any other id gets no fill. Views and impressions are not tracked.
package com.mbridge.msdk.mbnative.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.mbnative.listener.LoadListenerAdapter;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeAdTypes;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class NativeController {
    private static final long LOAD_DELAY_MS = 500;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LoadListenerAdapter loadListener;
    private NativeAdTypes.CampaignEventListener eventListener;
    private Map<String, Object> params;
    private String requestId = "";
    private boolean canceled;

    public NativeController(LoadListenerAdapter loadListener, NativeAdTypes.CampaignEventListener eventListener) {
        this.loadListener = loadListener;
        this.eventListener = eventListener;
    }

    public void init(Context context, Object extra, Map<String, Object> params) {
        this.params = params;
    }

    public void load() {
        canceled = false;
        main.postDelayed(() -> {
            if (canceled) return;
            Object unitId = params == null ? null : params.get("unit_id");
            LoadListenerAdapter listener = loadListener;
            if (!(unitId instanceof String) || TextUtils.isEmpty((String) unitId) || !TextUtils.isDigitsOnly((String) unitId)) {
                if (listener != null) listener.onLoadError("no ads available");
                return;
            }
            requestId = UUID.randomUUID().toString();
            List<Campaign> campaigns = Collections.singletonList(new Campaign());
            if (listener != null) listener.onLoadSuccess(campaigns, 0);
        }, LOAD_DELAY_MS);
    }

    public void loadOnce() {
        load();
    }

    public void cancel() {
        canceled = true;
    }

    public String getRequestId() {
        return requestId;
    }

    public void release() {
        canceled = true;
        loadListener = null;
        eventListener = null;
    }

    public void setLoadListener(LoadListenerAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setEventListener(NativeAdTypes.CampaignEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void registerView(View view, Campaign campaign) {
    }

    public void registerViews(View view, List<View> views, Campaign campaign) {
    }

    public void trackImpression(View view, Campaign campaign) {
    }

    public void trackImpressions(View view, List<View> views, Campaign campaign) {
    }
}
