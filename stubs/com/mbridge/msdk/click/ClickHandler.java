// Stands in for the SDK's click handler of a unit (out.NativeAdController2, the JS bridge's JsCommonImpl): it follows a
// clicked campaign's click url through the SDK's servers and tells a tracking listener; a click here does nothing.
package com.mbridge.msdk.click;

public class ClickHandler {
    public ClickHandler(android.content.Context context, String unitId) {
    }

    public void handleClick(com.mbridge.msdk.out.Campaign campaign, String unitId) {
        
    }

    public void setActive(boolean active) {
        
    }

    public void setListener(Object listener) {
        
    }

    public void release() {
        
    }

    public void setTrackingListener(Object trackingListener) {
        
    }

    public void handleClick(com.mbridge.msdk.foundation.entity.CampaignEx campaign) {
        
    }
}
