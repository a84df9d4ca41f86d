// Stands in for an SDK internal: the reward controller's task that preloads one campaign's template (its own
// runnable is OooO00o_2$OooO$OooO00o); it holds the controller, the campaign and the campaign list.
package com.mbridge.msdk.reward.OooO0O0;

import com.mbridge.msdk.foundation.entity.CampaignEx;

import java.util.List;

public class OooO00o_2$OooO {
    public final OooO00o_2 this$0;
    public final CampaignEx val$OooO00o;
    public final List val$OooO0O0;

    public OooO00o_2$OooO(OooO00o_2 controller, CampaignEx campaign, List campaigns) {
        this.this$0 = controller;
        this.val$OooO00o = campaign;
        this.val$OooO0O0 = campaigns;
    }
}
