// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.interstitial.view;

public class MBInterstitialActivity {
    public String mUnitId;

    public void prepareShow() {
        
    }

    public void startShow() {
        
    }
}
