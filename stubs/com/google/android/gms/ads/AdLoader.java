// Stands in for the Google Mobile Ads SDK class AdLoader: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * A load answers on the main looper after LOAD_DELAY_MS, as a network would: a unit id containing
 * "fail" gets "no fill" (code 3) through the AdListener, any other gets a native ad built from the
 * unit id.
 */
public class AdLoader {

    private static final long LOAD_DELAY_MS = 500;

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final NativeAdOptions nativeAdOptions;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.nativeAdOptions = builder.nativeAdOptions;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The outcome comes from the unit id alone and the AdRequest is never read; the SDK's
        // answer depends on what the server can fill for that unit and request.
        final boolean noFill = adUnitId == null || adUnitId.contains("fail");
        final boolean multipleImages = nativeAdOptions != null && nativeAdOptions.shouldRequestMultipleImages();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                    }
                } else if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(new NativeAd(adUnitId, multipleImages, adListener));
                }
            }
        }, LOAD_DELAY_MS);
    }

    public static class Builder {

        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private NativeAdOptions nativeAdOptions;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
