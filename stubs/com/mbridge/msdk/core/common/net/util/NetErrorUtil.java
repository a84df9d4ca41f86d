// Stands in for an SDK internal: the text of a network error code.
package com.mbridge.msdk.core.common.net.util;

public class NetErrorUtil {
    public static String getErrorMessage(int code) {
        return "network error " + code;
    }
}
