/*
 * Sends a string body and parses the reply as a JSON array, decoding the bytes with the charset
 * taken from the response headers. Charset and JSON syntax failures both become error code 8
 * wrapped with the response, so the code alone does not tell them apart.
 */
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import com.mbridge.msdk.net.util.HeaderUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends BodyRequest<JSONArray> {

    private static final String TAG4 = JsonArrayRequest.class.getSimpleName();

    public JsonArrayRequest(int method, String url, String requestBody, RequestListener<JSONArray> listener) {
        super(method, url, requestBody, listener);
    }

    @Override
    protected NetworkResponse<JSONArray> parseNetworkResponse(HttpResponse response) {
        try {
            // A reply holding a JSON object instead of an array fails with JSONException and also
            // maps to code 8.
            String jsonString = new String(response.data, HeaderUtil.getCharset(response.headers));
            return NetworkResponse.ofSuccess(new JSONArray(jsonString), response);
        } catch (UnsupportedEncodingException e) {
            DebugLogger.logVerbose(TAG4, e.getMessage());
            return NetworkResponse.ofError(new RequestException(8, response));
        } catch (JSONException e) {
            DebugLogger.logVerbose(TAG4, e.getMessage());
            return NetworkResponse.ofError(new RequestException(8, response));
        }
    }
}
