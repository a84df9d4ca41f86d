// Stands in for the Google Mobile Ads SDK class RewardedInterstitialAdLoadCallback: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Unlike the SDK class, which extends AdLoadCallback, this stub has no superclass.
 */
public abstract class RewardedInterstitialAdLoadCallback {

    public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
