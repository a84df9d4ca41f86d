/*
 * Carries the outcome of one request: either a parsed result with the HTTP response it came from,
 * or a RequestException. Each factory sets only one side and leaves the other fields null, so
 * callers can tell the two apart by checking error.
 */
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.network.core.request.http.HttpResponse;

public final class NetworkResponse<T> {
    public T result = null;
    public RequestException error = null;
    public HttpResponse cacheEntry = null;


    public static <T> NetworkResponse<T> ofSuccess(T result, HttpResponse cacheEntry) {
            return new NetworkResponse<>(result, cacheEntry);
    }


    public static <T> NetworkResponse<T> ofError(RequestException error) {

        return new NetworkResponse<T>(error);
    }

    private NetworkResponse(T result, HttpResponse cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    private NetworkResponse(RequestException error) {
        this.error = error;
    }
}
