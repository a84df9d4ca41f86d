// Stands in for an SDK internal: the SDK's request constants; KEY_IDS is the key of the id list in a JS bridge call.
package com.mbridge.msdk.core.common.net.constant;

public class CommonConst {
    public static final String KEY_IDS = "ids";
}
