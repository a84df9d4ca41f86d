/*
 * Holds the API header names and the URLs derived from one base URL. The base is set once from a
 * system property when the class loads, and again on each setBaseUrl call.
 */
package com.github.shadowsocks.config;

/**
 * Header names and URLs of the core's API: the same header names and base URL as the app's ApiUrls
 * (its setting "fastvpn.api.base", or ApiUrls.setBaseUrl, which sets this base too).
 */
public final class ApiConstants {
    public static final String keyHeader = "X-Secret-Key";
    public static final String authHeader = "X-Auth-Sign";

    public static String baseUrl;
    public static String usageUrl;
    public static String httpsTestUrl;

    static {
        // This runs before any field can be read, so the URLs are never null at first use. A set
        // property wins over the built-in default.
        setBaseUrl(System.getProperty("fastvpn.api.base", "http://127.0.0.1:8866"));
    }

    private ApiConstants() {
    }

    /**
     * Recomputes both derived URLs from the new base. A base B gives B + "/api/usage" and B +
     * "/generate_204". Callers that copied a URL earlier keep the old one.
     */
    public static void setBaseUrl(String base) {
        baseUrl = base;
        usageUrl = base + "/api/usage";
        httpsTestUrl = base + "/generate_204";
    }
}
