// Stands in for an SDK internal: one request queued for the loop timer, its unit id, request id and queue type.
package com.mbridge.msdk.foundation.entity;

public class RequestItem {
    private final String unitId;
    private final String requestId;
    private final int type;

    public RequestItem(String unitId, String requestId, int type) {
        this.unitId = unitId;
        this.requestId = requestId;
        this.type = type;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getRequestId() {
        return requestId;
    }
}
