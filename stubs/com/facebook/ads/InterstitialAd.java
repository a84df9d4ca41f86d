// Plain stand-in for the Audience Network SDK's InterstitialAd (the SDK is not served).
// A load answers on the main looper after LOAD_DELAY_MS, as a network would: it fails (no fill)
// when the placement id contains "fail", else the ad is loaded. A show of a loaded ad answers
// displayed, impression, then dismissed, and uses the ad up (invalidated). A listener takes effect
// only through loadAd(config).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private static final long LOAD_DELAY_MS = 500;
    private final String placementId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean loading;
    private boolean loaded;
    private boolean invalidated;

    public interface InterstitialLoadAdConfig {
    }

    public class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener configListener;

        InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            configListener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new LoadConfig(configListener);
        }
    }

    private static class LoadConfig implements InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    /**
     * The context is dropped, and nothing here ever calls onAdClicked, unlike the SDK, which
     * reports a user's click on the shown ad.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        loaded = false;
        // invalidated turns true only on a show, unlike the SDK, where a loaded ad also becomes
        // invalidated once it expires.
        invalidated = false;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                InterstitialAdListener l = listener;
                if (placementId == null || placementId.contains("fail")) {
                    if (l != null) {
                        l.onError(InterstitialAd.this, new AdError(1001, "No fill"));
                    }
                    return;
                }
                loaded = true;
                if (l != null) {
                    l.onAdLoaded(InterstitialAd.this);
                }
            }
        }, LOAD_DELAY_MS);
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        if (config instanceof LoadConfig) {
            listener = ((LoadConfig) config).listener;
        }
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show() {
        if (!loaded || invalidated) {
            return false;
        }
        invalidated = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener l = listener;
                if (l == null) {
                    return;
                }
                l.onInterstitialDisplayed(InterstitialAd.this);
                l.onLoggingImpression(InterstitialAd.this);
                l.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }
}
