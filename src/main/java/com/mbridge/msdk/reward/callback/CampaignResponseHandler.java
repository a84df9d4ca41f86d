/*
 * Turns a JSON network response into campaign callbacks. onResponse reads "status" and parses
 * "data" with the v5 or default parser, chosen by "version". It then calls onCampaignLoaded (ads,
 * unitType 0) or onFrameListLoaded (frames, unitType 1); otherwise it calls onFailed. Transport
 * errors reach onFailed through onError. setUnitId should run before a response arrives, because
 * unitId goes to the parsers.
 */
package com.mbridge.msdk.reward.callback;

import android.text.TextUtils;

import com.mbridge.msdk.network.request.error.TimeCreditManager;
import com.mbridge.msdk.network.request.DownloadCallback;
import com.mbridge.msdk.network.request.NetworkResponse;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.header.Header;
import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class CampaignResponseHandler extends DownloadCallback<JSONObject> {
    private static final String TAG = "OooO0o";
    /**
     * Any value other than 0 or 1 makes onResponse return without calling any callback.
     */
    private int unitType;
    /**
     * Passed to both parsers; it stays null if setUnitId was not called first.
     */
    private String unitId;

    /**
     * Called only when the parsed unit holds at least one ad; the headers come from the response's
     * cache entry.
     */
    public abstract void onCampaignLoaded(List<Header> list, CampaignUnit campaignUnit);

    public abstract void onFailed(int i, String str);

    /**
     * Called only with a non-empty frame list.
     */
    public abstract void onFrameListLoaded(List<Frame> list);

    public final void setUnitId(String str) {
        this.unitId = str;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResponse(NetworkResponse<JSONObject> networkResponse) {
        HttpResponse entry;
        CampaignUnit parseCampaignUnit;
        CampaignUnit parseCampaignUnit2;
        // The base class handles the response first, before any subclass callback runs.
        super.onResponse(networkResponse);
        // A null response or a missing cache entry produces no callback at all.
        if (networkResponse != null && (entry = networkResponse.cacheEntry) != null) {
            // Type 0 expects ads in the unit, type 1 expects frame lists
            int i = this.unitType;
            String str = null;
            if (i != 0) {
                if (i == 1) {
                    List<Header> list = entry.headers;
                    JSONObject jSONObject = networkResponse.result;
                    // optInt gives 0 when "status" is absent, so a missing status is reported as a
                    // failure with code 0.
                    int optInt2 = jSONObject.optInt("status");
                    if (1 == optInt2) {
                        // Reporting starts only after status 1 is seen; finishReport runs only on
                        // success, with the item count.
                        startReport(System.currentTimeMillis());
                        // Only an exact "v5" selects the v5 parser; any other or missing version
                        // uses the default one.
                        if ("v5".equals(jSONObject.optString("version"))) {
                            parseCampaignUnit2 = CampaignUnit.parseV5CampaignUnit(jSONObject.optJSONObject("data"), this.unitId);
                        } else {
                            parseCampaignUnit2 = CampaignUnit.parseCampaignUnit(jSONObject.optJSONObject("data"), this.unitId);
                        }
                        // Example: status 1 with an empty frame list gives onFailed(1, msg), so
                        // status 1 can still arrive as a failure code.
                        if (parseCampaignUnit2 == null || parseCampaignUnit2.getListFrames() == null || parseCampaignUnit2.getListFrames().size() <= 0) {
                            if (parseCampaignUnit2 != null) {
                                str = parseCampaignUnit2.getMsg();
                            }
                            // The unit's own message wins; the top-level "msg" is used only when
                            // that message is null or empty.
                            if (TextUtils.isEmpty(str)) {
                                str = jSONObject.optString("msg");
                            }
                            onFailed(optInt2, str);
                            return;
                        }
                        List<Frame> listFrames = parseCampaignUnit2.getListFrames();
                        onFrameListLoaded(listFrames);
                        finishReport(listFrames.size());
                        return;
                    }
                    onFailed(optInt2, jSONObject.optString("msg"));
                    return;
                }
                return;
            }
            List<Header> list2 = entry.headers;
            JSONObject jSONObject2 = networkResponse.result;
            int optInt3 = jSONObject2.optInt("status");
            // Example: status 0 leads straight to onFailed(0, msg), with no parsing and no report.
            if (1 != optInt3) {
                onFailed(optInt3, jSONObject2.optString("msg"));
                return;
            }
            startReport(System.currentTimeMillis());
            if ("v5".equals(jSONObject2.optString("version"))) {
                parseCampaignUnit = CampaignUnit.parseV5CampaignUnit(jSONObject2.optJSONObject("data"), this.unitId);
            } else {
                parseCampaignUnit = CampaignUnit.parseCampaignUnit(jSONObject2.optJSONObject("data"), this.unitId);
            }
            if (parseCampaignUnit == null || parseCampaignUnit.getAds() == null || parseCampaignUnit.getAds().size() <= 0) {
                if (parseCampaignUnit != null) {
                    str = parseCampaignUnit.getMsg();
                }
                if (TextUtils.isEmpty(str)) {
                    str = jSONObject2.optString("msg");
                }
                onFailed(optInt3, str);
                return;
            }
            onCampaignLoaded(list2, parseCampaignUnit);
            // Runs after onCampaignLoaded returns, so the count is reported once the subclass has
            // handled the unit.
            finishReport(parseCampaignUnit.getAds().size());
        }
    }

    @Override
    public final void onError(RequestException requestException) {
        DebugLogger.logVerbose(TAG, "errorCode = " + requestException.code);
        int i = requestException.code;
        // The request's error code is sent on unchanged, with a message looked up from that code.
        onFailed(i, TimeCreditManager.getErrorMessage(i));
    }
}
