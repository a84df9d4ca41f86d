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
    private long loadStartTime = 0l;
    private InterstitialAd.InterstitialLoadAdConfig loadAdConfig;
    // The listener of the current show; the load listener forwards the show events to it.
    private InterstitialAdListener showListener;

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
        // A finished load (loaded, even if since shown) is no longer loading.
        return loading && !ad.isAdLoaded();
    }

    public void load() {
        if (ad == null) return;
        loading = true;
        loadStartTime = System.currentTimeMillis();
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

    public InterstitialAdListener getShowListener() {
        return showListener;
    }

    public void setShowListener(InterstitialAdListener showListener) {
        this.showListener = showListener;
    }
}
