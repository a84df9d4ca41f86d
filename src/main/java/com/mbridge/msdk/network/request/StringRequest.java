/*
 * Sends an optional string body and returns the response bytes decoded as text with the charset
 * named in the response headers. It keeps the body itself and encodes it as UTF-8 on request,
 * returning null when there is none.
 */
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import com.mbridge.msdk.net.util.HeaderUtil;

import java.io.UnsupportedEncodingException;

/**
 * HTTP request returning the raw string response body.
 */
public class StringRequest extends Request2<String> {

    private static final String TAG6 = StringRequest.class.getSimpleName();

    private String body;

    public StringRequest(int method, String url, String requestBody, RequestListener<String> listener) {
        super(method, url, listener);
        this.body = requestBody;

    }

    @Override
    protected NetworkResponse<String> parseNetworkResponse(HttpResponse response) {
        try {
            // No content parsing happens, so any bytes succeed; only an unsupported charset name
            // fails, and it is reported as error code 8 with the response.
            String parsed = new String(response.data, HeaderUtil.getCharset(response.headers));
            return NetworkResponse.ofSuccess(parsed, response);
        } catch (UnsupportedEncodingException e) {
            DebugLogger.logVerbose(TAG6, e.getMessage());
            return NetworkResponse.ofError(new RequestException(8, response));
        }
    }

    @Override
    public byte[] getBody() {
        try {
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
