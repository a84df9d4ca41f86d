/*
 * Base callback for interstitial ad requests that turns a network result into loaded data or an
 * error code and message for subclasses. For network failures, NetErrorUtil maps the
 * RequestException code to a message. A response is handled only when it carries a cache entry.
 * With loadType 0, the "data" object is parsed into a CampaignUnit and its ads are passed on
 * together with the response headers. With loadType 1, the unit's frames are passed on instead. A
 * status other than 1, or a unit with no items, goes to onLoadError, and successful delivery is
 * bracketed by startReport and finishReport with the item count.
 */
package com.mbridge.msdk.interstitial.request;

import android.text.TextUtils;

import com.mbridge.msdk.network.request.DownloadCallback;
import com.mbridge.msdk.network.request.NetworkResponse;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import com.mbridge.msdk.core.common.net.util.NetErrorUtil;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.same.net.header.Header;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class BaseInterstitialLoader extends DownloadCallback<JSONObject> {
    private static final String TAG = "OooO0o";
    /**
     * Chooses how onResponse reads the body: 0 for ad lists, 1 for frames; any other value makes
     * onResponse ignore the response.
     */
    private int loadType;

    public BaseInterstitialLoader() {
    }

    @Override
    public final void onError(RequestException exception) {
        int errorCode = exception.code;
        String errorMsg = NetErrorUtil.getErrorMessage(errorCode);
        this.onLoadError(errorCode, errorMsg);
    }

    @Override
    public final void onResponse(NetworkResponse<JSONObject> response) {
        super.onResponse(response);
        if (response != null) {
            HttpResponse cacheEntry = response.cacheEntry;
            // Without a cache entry there are no headers, and the response is dropped without any
            // callback.
            if (cacheEntry != null) {
                if (this.loadType == 0) {
                    List<Header> headers = cacheEntry.headers;
                    JSONObject object = response.result;
                    // optInt yields 0 when status is missing, which counts as an error and is
                    // passed on as the error code.
                    int status = object.optInt("status");
                    if (1 == status) {
                        startReport(System.currentTimeMillis());
                        CampaignUnit msg;
                        // Bodies marked "v5" use their own parser, and any other or missing
                        // version uses the default one.
                        if ("v5".equals(object.optString("version"))) {
                            msg = CampaignUnit.parseV5CampaignUnit(object.optJSONObject("data"));
                        } else {
                            msg = CampaignUnit.parseCampaignUnit(object.optJSONObject("data"));
                        }

                        if (msg != null && msg.getAds() != null && msg.getAds().size() > 0) {
                            this.onCampaignUnitLoaded(headers, msg);
                            // finishReport runs after the subclass callback and receives the ad
                            // count, for example 3 for three ads.
                            this.finishReport(msg.getAds().size());
                        } else {
                            // Prefers the unit's own message and falls back to the top-level "msg"
                            // when that is empty; the code passed is status, which is 1 here.
                            String errorMsg = "";
                            if (msg != null) {
                                errorMsg = msg.getMsg();
                            }

                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = object.optString("msg");
                            }

                            this.onLoadError(status, errorMsg);
                        }
                    } else {
                        this.onLoadError(status, object.optString("msg"));
                    }
                } else if (this.loadType == 1) {
                    List<Header> headers = cacheEntry.headers;
                    JSONObject object = response.result;
                    int status = object.optInt("status");
                    if (1 == status) {
                        startReport(System.currentTimeMillis());
                        CampaignUnit unit;
                        if ("v5".equals(object.optString("version"))) {
                            unit = CampaignUnit.parseV5CampaignUnit(object.optJSONObject("data"));
                        } else {
                            unit = CampaignUnit.parseCampaignUnit(object.optJSONObject("data"));
                        }

                        if (unit != null && unit.getListFrames() != null && unit.getListFrames().size() > 0) {
                            List<Frame> frameList = unit.getListFrames();
                            this.onFramesLoaded(frameList);
                            this.finishReport(frameList.size());
                        } else {
                            String msg1 = "";
                            if (unit != null) {
                                msg1 = unit.getMsg();
                            }

                            if (TextUtils.isEmpty(msg1)) {
                                msg1 = object.optString("msg");
                            }

                            this.onLoadError(status, msg1);
                        }
                    } else {
                        this.onLoadError(status, object.optString("msg"));
                    }
                }
            }
        }
    }

    /**
     * Called only with a unit that has at least one ad.
     */
    public abstract void onCampaignUnitLoaded(List<Header> headers, CampaignUnit unit);

    public abstract void onFramesLoaded(List<Frame> frames);

    /**
     * Receives either a network error code or the response's status value.
     */
    public abstract void onLoadError(int errorCode, String msg);
}
