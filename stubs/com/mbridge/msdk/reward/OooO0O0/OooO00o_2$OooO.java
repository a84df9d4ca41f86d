// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.reward.OooO0O0;

public class OooO00o_2$OooO {
}
