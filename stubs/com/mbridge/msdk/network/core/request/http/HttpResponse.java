// Stands in for an SDK internal: an HTTP response: status code, body bytes and headers.
package com.mbridge.msdk.network.core.request.http;

import com.mbridge.msdk.foundation.same.net.header.Header;
import java.util.List;

public class HttpResponse {
    public final int code;
    public final byte[] data;
    public final List<Header> headers;

    public HttpResponse(int code, byte[] data, List<Header> headers) {
        this.code = code;
        this.data = data;
        this.headers = headers;
    }
}
