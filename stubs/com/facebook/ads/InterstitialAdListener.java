// Plain stand-in for the Audience Network SDK's InterstitialAdListener (the SDK is not served).
package com.facebook.ads;

/**
 * Declares all methods itself, where the SDK takes the last four from AdListener.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
