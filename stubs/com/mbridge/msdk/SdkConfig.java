// Stands in for the SDK's build switches and map-key constants that its callers here read.
package com.mbridge.msdk;

public class SdkConfig {
    public static final String USER_ID = "user_id";
    public static final String BID_TOKEN_KEY = "bid_token";

    public static boolean DEBUG;

    public static boolean debug;

    public static boolean DISABLE_DOWNLOADING_READY;

    public static boolean cancelOnSslError;
}
