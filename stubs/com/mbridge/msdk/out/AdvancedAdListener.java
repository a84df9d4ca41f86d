// Stands in for the SDK's banner (advanced ad) listener that out.AdViewWrapper passes to its controller; no member of
// it is called here.
package com.mbridge.msdk.out;

public interface AdvancedAdListener {
}
