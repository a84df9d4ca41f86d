package com.github.shadowsocks.http2;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;

/** Settings of an HttpClient; times in ms, null for the defaults. */
public class HttpConfig {
    public long connectTimeout = 10000L;
    public long readTimeout = 10000L;
    public long writeTimeout = 10000L;
    public Dns dns;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
}
