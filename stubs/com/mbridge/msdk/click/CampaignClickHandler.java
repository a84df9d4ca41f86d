// Stands in for the SDK's click handler of the native controller (out.NativeAdController): it opens a clicked campaign's
// click url for a unit, through the SDK's servers, so a click here does nothing.
package com.mbridge.msdk.click;

public class CampaignClickHandler {
    public CampaignClickHandler(android.content.Context context, String unitId) {
    }

    public void handleClick(com.mbridge.msdk.out.Campaign campaign, String unitId) {
        
    }
}
