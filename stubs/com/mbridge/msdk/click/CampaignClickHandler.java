// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.click;

public class CampaignClickHandler {
    public CampaignClickHandler(android.content.Context a0, String a1) {
    }

    public void handleClick(com.mbridge.msdk.out.Campaign a0, String a1) {
        
    }
}
