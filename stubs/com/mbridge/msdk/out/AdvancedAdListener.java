// Stands in for the SDK's banner (advanced ad) listener that out.AdViewWrapper passes to its controller: the outcome
// of a load.
package com.mbridge.msdk.out;

public interface AdvancedAdListener {
    void onLoadSuccess();

    void onLoadFailed(String message);
}
