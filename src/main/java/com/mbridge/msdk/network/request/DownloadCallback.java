/*
 * Base listener that records request timing and caches each response's status and raw JSON under a
 * key built from the app id and the public category, subCategory and reportCode fields. onStart
 * stamps the start time that startReport subtracts from its argument, so startReport should follow
 * onStart. finishReport and reportStatus act only after startReport has created the reporter. The
 * remaining callbacks do nothing here, and onFinish is final.
 */
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.entity.ConfigInfo;
import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.same.report.ReportRecorder;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.network.common.SdkInfo;
import com.mbridge.msdk.net.util.ErrorIdCache;

import org.json.JSONObject;

public class DownloadCallback<T> implements RequestListener<T> {
    private long startTime;
    public String category = "";
    public String subCategory = "";
    public int reportCode = 0;
    public String unitId = "";
    private ReportRecorder reporter = null;

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public void onError(RequestException exception) {
    }

    @Override
    public void onResponse(NetworkResponse<T> response) {
        try {
            // The key is built when the response arrives, so fields set after the request starts
            // still count; e.g. app id 100, subCategory b, category a, reportCode 3 give
            // 100_b_a_3.
            String key = SdkInfo.getInstance().getAppId() + "_" + subCategory + "_" + category + "_" + reportCode;
            // A JSONObject result is serialized as the info text; any result that is neither a
            // JSONObject nor a String is not cached.
            if (response.result instanceof JSONObject) {
                int status = ((JSONObject) response.result).optInt("status");
                String info = ((JSONObject) response.result).toString();
                ErrorIdCache.getInstance().putEntry(key, status, info,  System.currentTimeMillis());
            }
            if (response.result instanceof String) {
                // optInt gives 0 when status is absent; a non-JSON string throws here, and the
                // catch below logs it and skips caching.
                int status = new JSONObject((String) response.result).optInt("status");
                String info = (String) response.result;
                ErrorIdCache.getInstance().putEntry(key, status, info,  System.currentTimeMillis());
            }
        } catch (Exception e) {
            DebugLogger.logVerbose("Listener", e.getMessage());
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(long total, long loaded) {
    }

    public final void finishReport(int errorCode) {
        if (reporter != null) {
            // The errorCode argument is handed to setDuration before save is called.
            reporter.setDuration(errorCode);
            reporter.save();
        }
    }

    public final void startReport(long endTime) {
        ConfigInfo configInfo = new ConfigInfo();
        reporter = new ReportRecorder(configInfo);
        reporter.setMessage(category);
        reporter.setErrorCode(1);
        // The elapsed milliseconds go through setUrl as text; e.g. startTime 1000 and endTime 1750
        // give 750.
        reporter.setUrl((endTime - startTime) + "");
    }

    public final void reportStatus(int status) {
        if (reporter != null) {
            reporter.setStatus(status);
        }
    }

}
