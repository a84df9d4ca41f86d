// Stands in for the Google Mobile Ads SDK class PublisherInterstitialAd: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/** Loads and shows as the stand-in InterstitialAd does. */
public class PublisherInterstitialAd extends InterstitialAd {

    public PublisherInterstitialAd(Context context) {
        super(context);
    }
}
