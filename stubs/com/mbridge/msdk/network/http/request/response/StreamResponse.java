// Stands in for an SDK internal: an HTTP response whose body is read as a stream.
package com.mbridge.msdk.network.http.request.response;

import com.mbridge.msdk.foundation.same.net.header.Header;
import java.io.InputStream;
import java.util.List;

public class StreamResponse {
    private final InputStream content;
    private final List<Header> headers;
    private final String contentEncoding;

    public StreamResponse(InputStream content, List<Header> headers, String contentEncoding) {
        this.content = content;
        this.headers = headers;
        this.contentEncoding = contentEncoding;
    }

    public InputStream getContent() {
        return content;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public String getContentEncoding() {
        return contentEncoding;
    }
}
