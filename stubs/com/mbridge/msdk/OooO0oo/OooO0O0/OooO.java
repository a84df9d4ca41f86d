// Stands in for the SDK's full-screen ad object that MintegralFullScreenHandler holds; its one called
// member, OooOOO0(), shows the ad. Plain stand-in: nothing constructs it, no listener is attached to it,
// and there is no ad to put on screen.
package com.mbridge.msdk.OooO0oo.OooO0O0;

public class OooO {
    public void OooOOO0() {
    }
}
