// Stands in for the Google Mobile Ads SDK class NativeAdOptions: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    /**
     * Neither this nor adChoicesPlacement is ever read, so loads in this stub ignore them; the SDK
     * applies both to the ad it returns.
     */
    private final VideoOptions videoOptions;
    private final int adChoicesPlacement;
    private final boolean requestMultipleImages;

    private NativeAdOptions(Builder builder) {
        this.videoOptions = builder.videoOptions;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.requestMultipleImages = builder.requestMultipleImages;
    }

    public boolean shouldRequestMultipleImages() {
        return requestMultipleImages;
    }

    public static class Builder {

        private VideoOptions videoOptions;
        private int adChoicesPlacement = 1;
        private boolean requestMultipleImages;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) {
            this.requestMultipleImages = requestMultipleImages;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
