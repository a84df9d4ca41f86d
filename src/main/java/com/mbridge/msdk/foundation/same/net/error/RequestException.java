/*
 * Checked exception that carries a numeric failure code together with the HttpResponse it belongs
 * to.
 */
package com.mbridge.msdk.foundation.same.net.error;

import com.mbridge.msdk.network.core.request.http.HttpResponse;

public final class RequestException extends Exception {
    public int code;
    public HttpResponse response;

    public RequestException(int code, HttpResponse response) {
        this.code = code;
        this.response = response;
    }
}
