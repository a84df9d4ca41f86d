/*
 * Collects timeouts and an optional DNS resolver under the core's field names, and copies them
 * into the app's NetworkConfig.
 */
package com.github.shadowsocks.http2;

import com.fast.vpn.base.network.NetworkConfig;

import okhttp3.Dns;

/** NetworkConfig under the core's field names; times in ms, null for the defaults. */
public class HttpConfig {
    /**
     * Each timeout defaults to ten seconds.
     */
    public long connectTimeout = 10000L;
    public long readTimeout = 10000L;
    public long writeTimeout = 10000L;
    public Dns dns;

    /**
     * Package-private, so only HttpClient's constructor uses it. A new NetworkConfig is built on
     * each call, so later edits to this object do not change a config already handed out.
     */
    NetworkConfig toNetworkConfig() {
        NetworkConfig config = new NetworkConfig();
        config.connectTimeoutMillis = connectTimeout;
        config.readTimeoutMillis = readTimeout;
        config.writeTimeoutMillis = writeTimeout;
        config.dns = dns;
        return config;
    }
}
