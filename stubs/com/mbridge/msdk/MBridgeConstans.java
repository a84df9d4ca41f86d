// Stands in for the SDK's map-key constants: the keys its callers here put into the properties maps.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final String USER_ID = "user_id";
    public static final String PLACEMENT_ID = "placement_id";
}
