/*
 * Adapts the app's base client to the core's calling names. The constructor converts an
 * HttpConfig, and get2 and postJson pass straight through to the base get and post.
 */
package com.github.shadowsocks.http2;

import java.util.Map;

import okhttp3.Call;

/** The app's OkHttp wrapper under the core's names. */
public class HttpClient extends com.fast.vpn.base.http.HttpClient {
    public HttpClient(HttpConfig config) {
        super(config.toNetworkConfig());
    }

    public Call get2(String url, Map<String, String> headers) {
        // Returns a Call that has not started; the caller chooses execute or enqueue and must
        // close the response.
        return get(url, headers);
    }

    public Call postJson(String url, Map<String, String> headers, String body) {
        return post(url, headers, body);
    }
}
