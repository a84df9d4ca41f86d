// Stands in for an SDK internal: the transport of the request queue, on okhttp: method 0 is GET, any other sends the request body by POST.
// A non-2xx answer is an error (code 2, with the status and headers, as the tree's socket client reports a server's refusal); its body is
// not read, so a file request saves nothing.
package com.mbridge.msdk.network.core.request.http;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.same.net.header.Header;
import com.mbridge.msdk.network.core.request.cache.Cache;
import com.mbridge.msdk.network.request.HttpStack;
import com.mbridge.msdk.network.request.Request2;
import com.mbridge.msdk.network.request.ResponseDelivery;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DefaultHttpStack implements HttpStack {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Cache cache;
    private final ResponseDelivery delivery;

    public DefaultHttpStack(Cache cache, ResponseDelivery delivery) {
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    public HttpResponse performRequest(Request2<?> request) throws IOException, RequestException {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (request.getMethod() != 0) {
            byte[] body = request.getBody();
            builder.post(RequestBody.create(body == null ? new byte[0] : body, null));
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            List<Header> headers = new ArrayList<>();
            for (String name : response.headers().names()) {
                headers.add(new Header(name, response.header(name)));
            }
            if (!response.isSuccessful()) {
                throw new RequestException(2, new HttpResponse(response.code(), null, headers));
            }
            HttpBody body = new HttpBody(response.body() == null ? null : response.body().byteStream(), headers,
                    response.header("Content-Encoding"));
            byte[] data = request.getResponseBody(body, delivery);
            return new HttpResponse(response.code(), data, headers);
        }
    }
}
