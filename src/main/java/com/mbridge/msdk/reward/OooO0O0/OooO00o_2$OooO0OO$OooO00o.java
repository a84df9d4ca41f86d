/*
 * Runnable that passes a captured campaign, a list and three strings to OooO0o.OooO0OO().OooO0oO,
 * together with state from the outer OooO00o_2, and supplies a nested callback wrapping itself.
 */
package com.mbridge.msdk.reward.OooO0O0;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.OooO0OO.OooO0o;
import com.mbridge.msdk.videocommon.download.OooOO0;

import java.util.List;

final class OooO00o_2$OooO0OO$OooO00o implements Runnable {

    final String val$Oooo0o0;

    final String val$Oooo0o;

    final String val$Oooo0oO;

    final OooO00o_2$OooO0OO this$1;

    final CampaignEx val$Oooo0O0;

    final List val$Oooo0OO;

    /**
     * Constructor parameters arrive in a different order from the field declarations. Each value
     * is stored under its own val$ field, so keep that pairing when changing the call in run.
     */
    OooO00o_2$OooO0OO$OooO00o(OooO00o_2$OooO0OO templateBatchLoader, CampaignEx campaign, List relatedAlays, String firstKey, String secondKey, String thirdKey) {
        this.this$1 = templateBatchLoader;
        this.val$Oooo0O0 = campaign;
        this.val$Oooo0OO = relatedAlays;
        this.val$Oooo0o0 = firstKey;
        this.val$Oooo0o = secondKey;
        this.val$Oooo0oO = thirdKey;
    }

    @Override
    public final void run() {
        // Unlike the OooO0oo runnables, this call passes null as the fifth argument and has no
        // trailing boolean. The value from d() on the campaign's reward template mode goes in both
        // raw and mapped through OooOO0.OooO00o().OooO0o0. Outer controller fields are read when
        // run executes.
        OooO0o.OooO0OO().OooO0oO(
                this.this$1.this$0.OooOoO,
                this.this$1.this$0.OooOOOo,
                this.this$1.this$0.OooOo0,
                this.this$1.this$0.OooOo0O,
                null,
                this.val$Oooo0O0.getRewardTemplateMode().d(),
                this.this$1.this$0.OooOOo0,
                this.this$1.val$OooO0O0,
                this.val$Oooo0OO,
                OooOO0.OooO00o().OooO0o0(this.val$Oooo0O0.getRewardTemplateMode().d()),
                this.val$Oooo0o0,
                this.val$Oooo0o,
                this.val$Oooo0oO,
                this.this$1.this$0.OooO0oO,
                new OooO00o_2$OooO0OO$OooO00o$OooO00o(this));
    }
}
