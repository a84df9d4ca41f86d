// Stands in for an SDK internal: a listener of two string events that the reward controller passes (its own one
// ignores both).
package com.mbridge.msdk.videocommon.OooO0Oo;

public interface OooOO0 {
    void OooO00o(String message);

    void a(String message);
}
