/*
 * Mutable network settings: a 10,000 ms connect timeout, 30,000 ms read and write timeouts, and an
 * okhttp Dns left null.
 */
package com.fast.vpn.base.network;

import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

public class NetworkConfig {

    public long connectTimeoutMillis = TimeUnit.SECONDS.toMillis(10);
    public long readTimeoutMillis = TimeUnit.SECONDS.toMillis(30);
    public long writeTimeoutMillis = TimeUnit.SECONDS.toMillis(30);
    public Dns dns = null;
}
