/*
 * Derives every endpoint from one base URL inside a single synchronized method. That method runs
 * once from the static initializer and again on each setBaseUrl call. The endpoint fields are
 * plain public statics, so code that copied a URL before a change keeps the old value. setBaseUrl
 * also passes the base to the VPN core's ApiConstants, which keeps the two in step.
 */
package com.fast.vpn.common.config;

/**
 * Backend endpoints. They all hang off one base URL on this machine: the system property
 * "fastvpn.api.base" when set, else http://127.0.0.1:8866; setBaseUrl changes it at run time, for the
 * VPN core's ApiConstants too.
 */
public class ApiUrls {
    public static final String BASE_URL_PROPERTY = "fastvpn.api.base";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8866";

    /** Header with the per-request AES IV. */
    public static final String SECRET_KEY_HEADER = "X-Secret-Key";
    /** Header with the HMAC-MD5 of the request body. */
    public static final String AUTH_HEADER_NAME = "X-Auth-Sign";
    /** HMAC key of the app's request signature. */
    public static final String SIGN_KEY = "YOUR_SIGNATURE_KEY";

    public static String BASE_URL;
    public static String LOGIN_URL;
    public static String VIP_INFO_URL;
    public static String REWARD_BY_AD_URL;
    public static String VIP_CONFIG_URL;
    public static String SERVER_CONFIG_URL;
    public static String AD_CONFIG_URL;
    public static String FEEDBACK_URL;
    public static String INSTALL_CALL_URL;
    public static String CONNECT_USER_URL;
    public static String WANT_URL;

    static {
        // System.getProperty returns DEFAULT_BASE_URL when the property is unset.
        setBaseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL));
    }

    public static synchronized void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        LOGIN_URL = BASE_URL + "/api/user/login";
        VIP_INFO_URL = BASE_URL + "/api/vip/info";
        REWARD_BY_AD_URL = BASE_URL + "/api/vip/reward";
        VIP_CONFIG_URL = BASE_URL + "/api/vip/config";
        SERVER_CONFIG_URL = BASE_URL + "/api/server/config";
        AD_CONFIG_URL = BASE_URL + "/api/ad/config";
        FEEDBACK_URL = BASE_URL + "/api/feedback";
        INSTALL_CALL_URL = BASE_URL + "/api/install";
        CONNECT_USER_URL = BASE_URL + "/api/connect";
        WANT_URL = BASE_URL + "/api/want";
        com.github.shadowsocks.config.ApiConstants.setBaseUrl(BASE_URL);
    }
}
