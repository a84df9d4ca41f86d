package com.github.shadowsocks.config;

/**
 * Header names and URLs of the core's API. The URLs take their base from the setting
 * "core.api.base" (a system property, or setBaseUrl), which points at this machine.
 */
public final class ApiConstants {
    public static final String keyHeader = "X-Key";
    public static final String authHeader = "X-Auth";

    public static String baseUrl;
    public static String usageUrl;
    public static String httpsTestUrl;

    static {
        setBaseUrl(System.getProperty("core.api.base", "http://localhost:8080"));
    }

    private ApiConstants() {
    }

    public static void setBaseUrl(String base) {
        baseUrl = base;
        usageUrl = base + "/api/usage";
        httpsTestUrl = base + "/generate_204";
    }
}
