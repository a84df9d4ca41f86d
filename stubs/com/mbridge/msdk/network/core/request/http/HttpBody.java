// Stands in for an SDK internal: another name of StreamResponse in this tree.
package com.mbridge.msdk.network.core.request.http;

import com.mbridge.msdk.foundation.same.net.header.Header;
import java.io.InputStream;
import java.util.List;

public class HttpBody extends com.mbridge.msdk.network.http.request.response.StreamResponse {
    public HttpBody(InputStream content, List<Header> headers, String contentEncoding) {
        super(content, headers, contentEncoding);
    }
}
