/*
 * Listener for the OooO00o_2 controller whose two callbacks both ignore their string, so
 * notifications routed here have no effect.
 */
package com.mbridge.msdk.reward.OooO0O0;

import com.mbridge.msdk.videocommon.OooO0Oo.OooOO0;

final class OooO00o_2$OooO0O0 implements OooOO0 {

    final OooO00o_2 this$0;

    OooO00o_2$OooO0O0(OooO00o_2 rewardTemplateController) {
        this.this$0 = rewardTemplateController;
    }

    @Override
    public final void OooO00o(String str) {
    }

    @Override
    public final void a(String str) {
    }
}
