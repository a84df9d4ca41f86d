/*
 * Wraps one OkHttpClient set up with a NetworkConfig's timeouts and optional DNS. post and get
 * only build Call objects; executing or enqueueing them, and closing the response, is left to the
 * caller. Each HttpClient builds its own OkHttpClient, with its own connection pool.
 */
package com.fast.vpn.base.http;

import com.fast.vpn.base.network.NetworkConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp client built from a NetworkConfig; returns calls for the caller to execute.
 */
public class HttpClient {
    /**
     * Every POST body goes out with this JSON content type, so callers must pass JSON text.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client;

    public HttpClient(NetworkConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeoutMillis, TimeUnit.MILLISECONDS);
        // Without a custom resolver, the client keeps OkHttp's system DNS.
        if (config.dns != null) {
            builder.dns(config.dns);
        }
        client = builder.build();
    }

    public Call post(String url, Map<String, String> headers, String body) {
        // The String body is encoded in the charset the media type names, which is UTF-8 here.
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(body, JSON));
        addHeaders(request, headers);
        return client.newCall(request.build());
    }

    public Call get(String url, Map<String, String> headers) {
        Request.Builder request = new Request.Builder().url(url).get();
        addHeaders(request, headers);
        return client.newCall(request.build());
    }

    private static void addHeaders(Request.Builder request, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header() replaces any earlier value for the same name rather than adding a second
            // one. A null map adds no headers.
            request.header(header.getKey(), header.getValue());
        }
    }
}
