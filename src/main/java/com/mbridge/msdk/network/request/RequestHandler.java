package com.mbridge.msdk.network.request;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.network.core.request.http.HttpResponse;

/**
 * An HTTP stack abstraction.
 */
public interface RequestHandler {

    /**
     * 使用给定的参数执行http请求.
     *
     * @param request the request to perform
     * @return an {@link HttpResponse} object with data from the executed request
     * @throws RequestException thrown if the http request has failed
     */
    HttpResponse performRequest(Request2<?> request) throws RequestException;

}
