// Stands in for an SDK internal: the SDK's codec of hidden strings (hosts, keys). Its alphabet is the SDK's secret: this stand-in decodes nothing and encodes nothing, it hands its input back.
package com.mbridge.msdk.foundation.tools;

public class CodecTool {
    public static String decode(String s) {
        return s;
    }

    public static String encode(String s) {
        return s;
    }

    public static String sign(String s) {
        return s;
    }
}
