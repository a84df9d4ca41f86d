// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.click;

public class ClickUrlUtils {
    public static String appendCoordinates(String a0, String a1, String a2) {
        return null;
    }
}
