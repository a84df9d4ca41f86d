// Stands in for the SDK's interstitial listener: InterstitialController tells it, on the main thread, that an ad loaded,
// failed to load (with the message), is ready, failed to show (with the message), was shown or was dismissed.
package com.mbridge.msdk.out;

public interface InterstitialListener {
    void onLoadSuccess();

    void onLoadError(String message);

    void onReady();

    void onShowError(String message);

    void onShown();

    void onDismiss();
}
