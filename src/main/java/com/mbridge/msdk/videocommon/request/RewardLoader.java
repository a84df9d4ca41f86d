/*
 * Fetches reward settings from the configured reward settings URL, and signs each request with
 * SignUtil over the app id joined to the app key. requestRewardInfo caches the whole response per
 * app in shared preferences and replaces the static config on RewardConfigManager. loadUnitInfo
 * asks for one unit, checks the reply and has RewardConfigManager save it, then reports through a
 * ResultCallback. Both add the local fetch time in milliseconds to the response before storing it.
 */
package com.mbridge.msdk.videocommon.request;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.SharedPrefUtils;
import com.mbridge.msdk.network.request.DownloadCallback;
import com.mbridge.msdk.core.network.request.http.HttpDownloadHelper;
import com.mbridge.msdk.core.net.http.client.HttpResponseListener;
import com.mbridge.msdk.network.request.params.RequestParams;
import com.mbridge.msdk.net.util.RequestUrlConfig;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.SignUtil;
import com.mbridge.msdk.videocommon.reward2.RewardConfig;
import com.mbridge.msdk.videocommon.reward2.RewardConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardLoader {
    private static final String TAG = "com.mbridge.msdk.videocommon.OooO0Oo.OooO0o";

    /**
     * Nothing is returned and failures are only logged, so callers see new settings only by
     * reading RewardConfigManager afterwards.
     */
    public final void requestRewardInfo(final Context context, final String appId, String appKey) {
        HttpDownloadHelper httpHelper = new DefaultRequest(context);
        RequestParams params = new RequestParams();
        params.add("app_id", appId);
        params.add("sign", SignUtil.sign(appId + appKey));
        httpHelper.request(
                1,
                RequestUrlConfig.getInstance().rewardSettingUrl,
                params,
                new HttpResponseListener() {
                    @Override
                    public final void onFail(String reason) {
                        DebugLogger.logError(TAG, reason);
                    }

                    @Override
                    public final void onSuccess(JSONObject obj) {
                        // A null body is ignored, and nothing is cached or replaced.
                        if (obj != null) {
                            try {
                                // The timestamp goes in before serialising, so the cached string
                                // and the parsed config both carry the fetch time.
                                obj.put("current_time", System.currentTimeMillis());
                                // Persist the raw settings and refresh the in-memory reward config
                                RewardConfigManager.getInstance();
                                String content = obj.toString();
                                // For app id 1234 the key is reward_1234, so each app keeps its
                                // own copy and a new fetch overwrites the old one.
                                String cacheKey = "reward_" + appId;
                                SharedPrefUtils.putSharedValue(context, cacheKey, content);
                                // Assigned straight to the static field, so it replaces whatever
                                // config was held before.
                                RewardConfigManager.config = RewardConfig.parse(content);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
    }

    /**
     * The callback may be null, and each report to it is guarded. A null body or a JSONException
     * ends the request without calling the callback at all.
     */
    public final void loadUnitInfo(
            final Context context,
            final String appId,
            String appKey,
            final String unitId,
            final ResultCallback callback) {
        HttpDownloadHelper httpHelper = new DefaultRequest(context);
        RequestParams params = new RequestParams();
        params.add("app_id", appId);
        params.add("sign", SignUtil.sign(appId + appKey));
        // The single unit id is wrapped in brackets, so unit 42 is sent as [42].
        params.add("unit_ids", "[" + unitId + "]");
        // Held as a DownloadCallback so that its unitId field can be set before the request.
        DownloadCallback downloadCallback = new HttpResponseListener() {
            @Override
            public final void onSuccess(JSONObject obj) {
                if (obj != null) {
                    try {
                        String content = obj.toString();
                        // The reply is checked before the timestamp is added. Only a reply that
                        // passes is saved and reported as request success; any other reply gets
                        // data error.
                        if (RewardConfigManager.hasValidUnitSetting(content)) {
                            obj.put("current_time", System.currentTimeMillis());
                            RewardConfigManager.getInstance().saveUnitSetting(appId, unitId, obj.toString());
                            if (callback != null) {
                                callback.onSuccess("request success");
                            }
                        } else if (callback != null) {
                            callback.onError("data error");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public final void onFail(String error) {
                // A null or empty reason is replaced by the generic request error, so the caller
                // always receives a message.
                if (!TextUtils.isEmpty(error)) {
                    if (callback != null) {
                        callback.onError(error);
                    }
                } else if (callback != null) {
                    callback.onError("request error");
                }
            }
        };
        // The unit id is attached to the callback before the request is sent.
        downloadCallback.unitId = unitId;
        httpHelper.request(
                1,
                RequestUrlConfig.getInstance().rewardSettingUrl,
                params,
                downloadCallback
        );
    }
}
