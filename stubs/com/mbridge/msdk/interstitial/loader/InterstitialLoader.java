// Stands in for the SDK's interstitial loader (it asks the ad server for a campaign). A load answers on the main looper:
// a numeric unit id gets a campaign built from its input and kept per unit until shown; any other id gets no fill.
package com.mbridge.msdk.interstitial.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.interstitial.control.InterstitialController;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InterstitialLoader {
    private static final Map<String, CampaignEx> cached = new HashMap<>();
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
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialController.LoadListener listener = loadListener;
            if (listener == null) return;
            if (TextUtils.isEmpty(unitId) || !TextUtils.isDigitsOnly(unitId)) {
                listener.onLoadFailed(showAfterLoad, "no ads available");
                return;
            }
            String requestId = UUID.randomUUID().toString();
            try {
                JSONObject json = new JSONObject().put("id", unitId + "_" + requestId.substring(0, 8))
                        .put("request_id", requestId).put("unit_id", unitId).put("ready_state", 1);
                synchronized (cached) {
                    cached.put(unitId, CampaignEx.parseCampaignWithBackData(json));
                }
            } catch (Exception e) {
                listener.onLoadFailed(showAfterLoad, e.getMessage());
                return;
            }
            listener.onLoadSuccess(showAfterLoad, requestId);
        });
    }

    /** The campaign loaded for this unit, taken out so that one load is shown once; null if none. */
    public CampaignEx getCachedCampaign() {
        synchronized (cached) {
            return cached.remove(unitId);
        }
    }
}
