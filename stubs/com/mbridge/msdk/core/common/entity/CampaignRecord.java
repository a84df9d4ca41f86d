// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.core.common.entity;

public class CampaignRecord {
    public void getCampaignId() {
        
    }

    public void getRequestId() {
        
    }

    public CampaignRecord(Object a0, Object a1) {
    }
}
