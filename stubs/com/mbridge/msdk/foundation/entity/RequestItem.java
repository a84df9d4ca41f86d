// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.entity;

public class RequestItem {
    public Object getUnitId() {
        return null;
    }

    public Object getRequestId() {
        return null;
    }

    public RequestItem(String a0, String a1, int a2) {
    }
}
