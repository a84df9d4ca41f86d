// Stands in for an SDK internal: the listener of the SDK's server requests (EventReporter.Callback is its other name
// here). The JSON answer goes to onSuccess, a request error to onFail with the error code's text.
package com.mbridge.msdk.core.net.http.client;

import com.mbridge.msdk.core.common.net.util.NetErrorUtil;
import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.network.request.DownloadCallback;
import com.mbridge.msdk.network.request.NetworkResponse;

import org.json.JSONObject;

public abstract class HttpResponseListener extends DownloadCallback<JSONObject> {
    public void onSuccess(JSONObject response) {
    }

    public void onFail(String reason) {
    }

    @Override
    public void onResponse(NetworkResponse<JSONObject> response) {
        super.onResponse(response);
        onSuccess(response.result);
    }

    @Override
    public void onError(RequestException exception) {
        onFail(NetErrorUtil.getErrorMessage(exception.code));
    }
}
