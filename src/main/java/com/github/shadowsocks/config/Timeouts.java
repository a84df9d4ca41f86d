/*
 * Holds a single version string constant and nothing else.
 */
package com.github.shadowsocks.config;

/** Version the API signs its requests with (the HMAC key of ApiClient). */
public final class Timeouts {
    public static final String appVersion = "1.0";

    private Timeouts() {
    }
}
