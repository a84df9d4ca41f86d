/*
 * Runnable that forwards three captured strings to OooO0o.OooO0OO().OooO0oo, along with state read
 * from the enclosing loader and the outer OooO00o_2, and hands over a new nested callback built
 * from this instance.
 */
package com.mbridge.msdk.reward.OooO0O0;

import com.mbridge.msdk.reward.OooO0OO.OooO0o;
import com.mbridge.msdk.videocommon.download.OooOO0;

final class OooO00o_2$OooO$OooO00o implements Runnable {

    final String val$Oooo0O0;

    final String val$Oooo0OO;

    final String val$Oooo0o0;

    final OooO00o_2$OooO this$1;

    /**
     * Keeps the enclosing loader so run can reach its captured values and, through this$1.this$0,
     * the outer controller.
     */
    OooO00o_2$OooO$OooO00o(OooO00o_2$OooO templateLoader, String firstKey, String secondKey, String thirdKey) {
        this.this$1 = templateLoader;
        this.val$Oooo0O0 = firstKey;
        this.val$Oooo0OO = secondKey;
        this.val$Oooo0o0 = thirdKey;
    }

    @Override
    public final void run() {
        // Controller fields are read when run executes, not at construction. The template URL goes
        // in both raw and mapped through OooOO0.OooO00o().OooO0o0, and val$Oooo0o0 is passed
        // twice.
        OooO0o.OooO0OO().OooO0oo(
                this.this$1.this$0.OooOoO,
                this.this$1.this$0.OooOOOo,
                this.this$1.this$0.OooOo0,
                this.this$1.this$0.OooOo0O,
                this.val$Oooo0O0,
                this.val$Oooo0OO,
                this.val$Oooo0o0,
                this.this$1.val$OooO00o.getMof_template_url(),
                this.this$1.this$0.OooOOo0,
                this.this$1.val$OooO00o,
                this.this$1.val$OooO0O0,
                OooOO0.OooO00o().OooO0o0(this.this$1.val$OooO00o.getMof_template_url()),
                this.val$Oooo0o0,
                this.this$1.this$0.OooO0oO,
                new OooO00o_2$OooO$OooO00o$OooO00o(this),
                true);
    }
}
