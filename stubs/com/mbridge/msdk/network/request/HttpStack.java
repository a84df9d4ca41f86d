// Stands in for an SDK internal: the transport of the request queue.
package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.network.core.request.http.HttpResponse;
import java.io.IOException;

public interface HttpStack {
    HttpResponse performRequest(Request2<?> request) throws IOException, RequestException;
}
