/*
 * Sends a string body and parses the reply as a single JSON object, decoding the bytes with the
 * charset named in the response headers. An unsupported charset and malformed JSON both end as
 * error code 8 carrying the response, instead of throwing to the caller.
 */
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import com.mbridge.msdk.net.util.HeaderUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link org.json.JSONObject} response body at a given URL.
 */
public class JsonObjectRequest extends BodyRequest<JSONObject> {

    private static final String TAG5 = JsonObjectRequest.class.getSimpleName();

    public JsonObjectRequest(int method, String url, String requestBody, RequestListener<JSONObject> listener) {
        super(method, url, requestBody, listener);
    }

    @Override
    protected NetworkResponse<JSONObject> parseNetworkResponse(HttpResponse response) {
        try {
            // An empty or whitespace-only body makes the JSONObject constructor throw, so it is
            // reported as error 8 rather than an empty object.
            String jsonString = new String(response.data, HeaderUtil.getCharset(response.headers));
            return NetworkResponse.ofSuccess(new JSONObject(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            DebugLogger.logVerbose(TAG5, e.getMessage());
            return NetworkResponse.ofError(new RequestException(8, response));
        } catch (JSONException e) {
            DebugLogger.logVerbose(TAG5, e.getMessage());
            return NetworkResponse.ofError(new RequestException(8, response));
        }
    }

}
