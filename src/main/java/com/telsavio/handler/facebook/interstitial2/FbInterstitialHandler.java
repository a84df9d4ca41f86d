/*
 * Wraps an already loaded Facebook Audience Network interstitial as an AdObject so the shared ad
 * layer can check and show it. initAd must run first: it stores the SDK ad with a fresh random
 * cache id, unit id, platform type, weight and creation time. isAvailable adds the SDK's loaded
 * and not-invalidated checks to the base rules. show sends the caller's listener through the
 * interstitial cache holder for this unit, then calls show on the SDK ad.
 */
package com.telsavio.handler.facebook.interstitial2;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telsavio.handler.facebook.interstitial.InterstitialCache;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.UUID;

/**
 * 对fb的常用方法进行封装
 */
public class FbInterstitialHandler extends AdObject<AdShowListener, InterstitialAd> {

    /**
     * The SDK applies a listener only through loadAd(config), so these callbacks are handed to the
     * holder whose load listener forwards the show events; the listener may be null and every
     * forward checks for it.
     */
    private void showAd(AdShowListener listener) {
        // Anything thrown while attaching the callbacks or showing is caught and printed, so a
        // failed show never reaches the caller and no listener callback reports it.
        try {
            // attach the callbacks, then show the already loaded ad
            InterstitialCache.getHolder(adUnitId)
                    .setShowListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Displayed maps to onAdShown with this object's cache id, platform
                            // type and unit id, the same three values every forwarded event
                            // carries.
                            String log = "fb Interstitial ad onInterstitialDisplayed" + " ==" + platformType + " ;;" + adUnitId;
                            if (listener != null) {
                                listener.onAdShown(adCacheId, platformType, adUnitId);
                            }
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            String log = "fb Interstitial ad onInterstitialDismissed" + " ==" + platformType + " ;;" + adUnitId;
                            if (listener != null) {
                                // Dismissed maps to onAdClosed, which ends the show for the
                                // caller.
                                listener.onAdClosed(adCacheId, platformType, adUnitId);
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Load errors and load successes that reach this show listener only
                            // build a local string; the caller hears nothing of them.
                            String log = "fb loaded failed" + " ==" + platformType + " ;;" + adUnitId + ";;errorCode=" +
                                    adError.getErrorMessage();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            String log = "fb loaded successful" + " ==" + platformType + " ;;" + adUnitId;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            String log = "fb Interstitial ad onAdClicked" + " ==" + platformType + " ;;" + adUnitId;
                            if (listener != null) {
                                // Clicks are forwarded with 0 as the last argument.
                                listener.onAdClicked(adCacheId, platformType, adUnitId, 0);
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Impressions are not forwarded; the caller's shown event comes from
                            // onInterstitialDisplayed instead.
                            String log = "fb Interstitial ad onLoggingImpression" + " ==" + platformType + " ;;" + adUnitId;
                        }
                    });
            // show runs only after the listener is handed to the holder, so display and dismiss
            // events from this call can be forwarded.
            platformAd.show();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isAvailable(Context context) {
        // The checks run in order and the first one that fails returns false: the base AdObject
        // rules, then whether the SDK finished loading, then whether the loaded ad has since been
        // invalidated.
        if (!super.isAvailable(context)) {
            return false;
        }
        if (!platformAd.isAdLoaded()) {
            return false;
        }
        return !platformAd.isAdInvalidated();
    }

    @Override
    public void show(Context context, String adScene, AdShowListener listener) {
        // The context and adScene are not used; only the listener matters here.
        showAd(listener);
    }

    @Override
    public void initAd(InterstitialAd item, String adUnitId, String platformType, int adObjectWeight) {
        // Each initAd call gives the wrapper a new random UUID, so two wrappers around the same
        // unit stay apart in callbacks.
        this.adCacheId = UUID.randomUUID().toString();
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = adObjectWeight;
        this.createTime = System.currentTimeMillis();
        this.platformAd = item;
    }

}
