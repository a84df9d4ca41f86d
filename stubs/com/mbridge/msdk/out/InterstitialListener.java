// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.out;

public interface InterstitialListener {
    void onLoadSuccess();

    void onLoadError(String a0);

    void onReady();

    void onShowError(String a0);

    void onShown();

    void onDismiss();
}
