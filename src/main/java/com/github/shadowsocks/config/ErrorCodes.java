/*
 * Names the integer result codes the API client returns, and tells whether a given code is one of
 * them.
 */
package com.github.shadowsocks.config;

/** Result codes of the API client: 0 is success, the negative ones are local failures. */
public final class ErrorCodes {
    public static final int OK = 0;
    public static final int IO = -11;
    public static final int NULL_BODY = -13;
    public static final int PLAIN_BODY = -14;
    public static final int PARSE_NULL = -15;
    public static final int PARSE_ERROR = -16;
    public static final int NO_NETWORK = -17;
    public static final int TIMEOUT = -18;

    private ErrorCodes() {
    }

    public static boolean isKnownCode(int code) {
        // Accepts 0 or any value from -18 up to -11. For example, -13 passes, while -10 and -19 do
        // not.
        return code == OK || (code <= IO && code >= TIMEOUT);
    }
}
