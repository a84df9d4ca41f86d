/*
 * Runnable that forwards three captured strings and a list to OooO0o.OooO0OO().OooO0oo, together
 * with the batch loader's campaign and outer-controller state, passing a callback wrapping itself
 * and a final true.
 */
package com.mbridge.msdk.reward.OooO0O0;

import com.mbridge.msdk.reward.OooO0OO.OooO0o;
import com.mbridge.msdk.videocommon.download.OooOO0;

import java.util.List;

final class OooO00o_2$OooO0OO$OooO0O0 implements Runnable {

    final String val$Oooo0O0;

    final String val$Oooo0OO;

    final String val$Oooo0o0;

    final List val$Oooo0o;

    final OooO00o_2$OooO0OO this$1;

    /**
     * The list is the last constructor parameter but the eleventh argument in run. In that slot,
     * the single-campaign runnable passes its loader's val$OooO0O0 instead.
     */
    OooO00o_2$OooO0OO$OooO0O0(OooO00o_2$OooO0OO templateBatchLoader, String firstKey, String secondKey, String thirdKey, List relatedAlays) {
        this.this$1 = templateBatchLoader;
        this.val$Oooo0O0 = firstKey;
        this.val$Oooo0OO = secondKey;
        this.val$Oooo0o0 = thirdKey;
        this.val$Oooo0o = relatedAlays;
    }

    @Override
    public final void run() {
        // The template URL comes from the loader's val$OooO0O0 and is passed both raw and through
        // OooOO0.OooO00o().OooO0o0. val$Oooo0o0 appears twice, as the seventh and thirteenth
        // arguments.
        OooO0o.OooO0OO().OooO0oo(
                this.this$1.this$0.OooOoO,
                this.this$1.this$0.OooOOOo,
                this.this$1.this$0.OooOo0,
                this.this$1.this$0.OooOo0O,
                this.val$Oooo0O0,
                this.val$Oooo0OO,
                this.val$Oooo0o0,
                this.this$1.val$OooO0O0.getMof_template_url(),
                this.this$1.this$0.OooOOo0,
                this.this$1.val$OooO0O0,
                this.val$Oooo0o,
                OooOO0.OooO00o().OooO0o0(this.this$1.val$OooO0O0.getMof_template_url()),
                this.val$Oooo0o0,
                this.this$1.this$0.OooO0oO,
                new OooO00o_2$OooO0OO$OooO0O0$OooO00o(this),
                true);
    }
}
