// Stands in for the SDK's interstitial loader, in the place of the SDK's ad server: a load answers on the main looper
// after LOAD_DELAY_MS, as a network would, with the server's answer built from the unit id (a numeric unit id gets one
// campaign with a new request id, any other id status 0, "no ads available"). The answer goes to the tree's loader
// (InterstitialLoadListener, which parses it); the campaigns it gives are saved in the SDK's campaign cache
// (CampaignCache), where a show takes them from.
package com.mbridge.msdk.interstitial.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.interstitial.cache.CampaignCache;
import com.mbridge.msdk.interstitial.control.InterstitialController;
import com.mbridge.msdk.interstitial.request.InterstitialLoadListener;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import com.mbridge.msdk.network.request.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class InterstitialLoader {
    private static final long LOAD_DELAY_MS = 500;
    private final String unitId;
    private final boolean showAfterLoad;
    private InterstitialController.LoadListener loadListener;

    public InterstitialLoader(Context context, String unitId, String userId, String category, boolean showAfterLoad) {
        this.unitId = unitId;
        this.showAfterLoad = showAfterLoad;
    }

    public void setLoadListener(InterstitialController.LoadListener listener) {
        this.loadListener = listener;
    }

    public boolean isShowAfterLoad() {
        return showAfterLoad;
    }

    public void load() {
        InterstitialLoadListener request = new InterstitialLoadListener() {
            @Override
            public void onUnitLoaded(CampaignUnit unit) {
                for (CampaignEx campaign : unit.getAds()) CampaignCache.getInstance().saveCampaign(campaign, InterstitialLoader.this.unitId);
                if (loadListener != null) loadListener.onLoadSuccess(showAfterLoad, unit.getAds().get(0).getRequestId());
            }

            @Override
            public void onLoadFailed(int errorCode, String msg) {
                if (loadListener != null) loadListener.onLoadFailed(showAfterLoad, msg);
            }
        };
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                JSONObject answer = new JSONObject();
                if (TextUtils.isEmpty(unitId) || !TextUtils.isDigitsOnly(unitId)) {
                    answer.put("status", 0).put("msg", "no ads available");
                } else {
                    String requestId = UUID.randomUUID().toString();
                    JSONObject campaign = new JSONObject().put("id", unitId + "_" + requestId.substring(0, 8))
                            .put("request_id", requestId).put("unit_id", unitId).put("ready_state", 1);
                    answer.put("status", 1).put("data", new JSONObject().put("ads", new JSONArray().put(campaign)));
                }
                request.onResponse(NetworkResponse.ofSuccess(answer, new HttpResponse(200, answer.toString().getBytes(), new ArrayList<>())));
            } catch (JSONException e) {
                request.onLoadFailed(0, e.getMessage());
            }
        }, LOAD_DELAY_MS);
    }

    /** The first campaign the cache holds for this unit, taken out so that one load is shown once; null if none. */
    public CampaignEx getCachedCampaign() {
        List<CampaignEx> campaigns = CampaignCache.getInstance().getCampaigns(unitId, 1);
        if (campaigns == null || campaigns.isEmpty()) return null;
        CampaignCache.getInstance().deleteCampaign(campaigns.get(0), unitId);
        return campaigns.get(0);
    }
}
