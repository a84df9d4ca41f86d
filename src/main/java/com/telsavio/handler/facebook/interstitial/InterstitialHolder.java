package com.telsavio.handler.facebook.interstitial;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Wraps one InterstitialAd together with its load configuration and loading state.
 */
public class InterstitialHolder {
    private InterstitialAd ad;
    private boolean loading = false;
    public static final int LOADING_TIMEOUT_MS = 15000;
    /**
     * Stays at 0 and nothing sets it, so isLoading checks time elapsed since the epoch.
     */
    private long loadStartTime = 0l;
    private InterstitialAd.InterstitialLoadAdConfig loadAdConfig;

    public InterstitialHolder(InterstitialAd ad, boolean loading) {
        this.ad = ad;
        this.loading = loading;
    }

    public boolean isReady() {
        if (ad == null) return false;
        if (!ad.isAdLoaded()) return false;
        if (ad.isAdInvalidated()) return false;

        return true;
    }

    public boolean isLoading() {
        // A load older than 15000 ms is treated as not loading, so a hung request can be retried.
        if ((System.currentTimeMillis() - loadStartTime > LOADING_TIMEOUT_MS)) return false;
        return loading;
    }

    public void load() {
        if (ad == null) return;
        // the listener only takes effect when the built config is passed to loadAd
        if (loadAdConfig != null) {
            ad.loadAd(loadAdConfig);
        } else {
            ad.loadAd();
        }
    }

    public void setAdListener(InterstitialAdListener listener) {
        if (ad == null) return;
        // Returns early when ad is null, leaving any earlier config in place.
        loadAdConfig = ad.buildLoadAdConfig().withAdListener(listener).build();
    }
}
