// Stands in for an SDK internal: one shown campaign of a unit's history (CampaignHistory), its campaign id and request id.
package com.mbridge.msdk.core.common.entity;

public class CampaignRecord {
    private final String campaignId;
    private final String requestId;

    public CampaignRecord(String campaignId, String requestId) {
        this.campaignId = campaignId;
        this.requestId = requestId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getRequestId() {
        return requestId;
    }
}
