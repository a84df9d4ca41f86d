// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.tools;

public class DeviceInfo {
    public DeviceInfo(android.content.Context a0) {
    }

    public org.json.JSONObject toJson() {
        return null;
    }
}
