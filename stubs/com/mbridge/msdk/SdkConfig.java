// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk;

public class SdkConfig {
    public static Object USER_ID;

    public static boolean DEBUG;

    public static boolean debug;

    public static String BID_TOKEN_KEY;

    public static boolean DISABLE_DOWNLOADING_READY;

    public static Object cancelOnSslError;
}
