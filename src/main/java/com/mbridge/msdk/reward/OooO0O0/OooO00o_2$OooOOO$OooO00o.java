/*
 * Runnable that calls Oooo00o(false) on its handler's OooO00o when that field is set.
 */
package com.mbridge.msdk.reward.OooO0O0;

final class OooO00o_2$OooOOO$OooO00o implements Runnable {

    final OooO00o_2.OooOOO this$1;

    OooO00o_2$OooOOO$OooO00o(OooO00o_2.OooOOO dismissHandler) {
        this.this$1 = dismissHandler;
    }

    @Override
    public final void run() {
        // The guard keeps run from throwing if OooO00o is still null when the runnable executes.
        if (this.this$1.OooO00o != null) {
            this.this$1.OooO00o.Oooo00o(false);
        }
    }
}
