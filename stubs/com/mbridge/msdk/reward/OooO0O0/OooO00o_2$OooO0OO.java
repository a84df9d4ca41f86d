// Stands in for an SDK internal: the reward controller's listener of one campaign's resource download (its
// runnables are OooO00o_2$OooO0OO$OooO00o and $OooO0O0); it holds the controller and the campaign.
package com.mbridge.msdk.reward.OooO0O0;

import com.mbridge.msdk.foundation.entity.CampaignEx;

public class OooO00o_2$OooO0OO {
    public final OooO00o_2 this$0;
    public final CampaignEx val$OooO0O0;

    public OooO00o_2$OooO0OO(OooO00o_2 controller, CampaignEx campaign) {
        this.this$0 = controller;
        this.val$OooO0O0 = campaign;
    }
}
