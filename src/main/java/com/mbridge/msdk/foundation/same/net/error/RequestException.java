package com.mbridge.msdk.foundation.same.net.error;

import com.mbridge.msdk.core.network.request.response.NetworkResponse;

/**
 * Carries a numeric code and the network response it came with.
 */
public final class RequestException extends Exception {
    public int code;
    public NetworkResponse response;

    public RequestException(int code, NetworkResponse response) {
        this.code = code;
        this.response = response;
    }
}
