// Stands in for an SDK internal: another name of RewardVideoController in this tree, as its anonymous classes
// (the OooO00o_2$... files) read it: OooOoO, OooOOOo, OooOo0, OooOo0O, OooOOo0 and OooO0oO are its auto-load,
// UI handler, preload, use-cache, retry and extra fields under their other names; OooOOO is its dismiss task.
package com.mbridge.msdk.reward.OooO0O0;

import android.os.Handler;

public class OooO00o_2 extends com.mbridge.msdk.reward.controller.RewardVideoController {
    public boolean OooOoO;
    public Handler OooOOOo = uiHandler;
    public boolean OooOo0;
    public boolean OooOo0O;
    public int OooOOo0;
    public String OooO0oO;

    /** Sets whether the controller's ad is showing; the stand-in shows nothing of its own. */
    public void Oooo00o(boolean showing) {
    }

    public static class OooOOO {
        public OooO00o_2 OooO00o;

        public OooOOO(OooO00o_2 controller) {
            this.OooO00o = controller;
        }
    }
}
