// Stands in for the Google Mobile Ads SDK class NativeAdView: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Keeps the asset views; setNativeAd makes a click on any of them a click on the ad. */
public class NativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View priceView;
    private View starRatingView;
    private View advertiserView;
    private View storeView;
    private View imageView;
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(final NativeAd nativeAd) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nativeAd.performClick();
            }
        };
        View[] assets = {headlineView, bodyView, callToActionView, iconView, priceView, starRatingView,
                advertiserView, storeView, imageView, mediaView};
        for (View asset : assets) {
            if (asset != null) {
                asset.setOnClickListener(click);
            }
        }
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setPriceView(View view) {
        this.priceView = view;
    }

    public View getStarRatingView() {
        return starRatingView;
    }

    public void setStarRatingView(View view) {
        this.starRatingView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        this.advertiserView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    public void setStoreView(View view) {
        this.storeView = view;
    }

    /**
     * There is no getter for the image or media view here, though the SDK's NativeAdView has
     * getImageView and getMediaView.
     */
    public void setImageView(View view) {
        this.imageView = view;
    }

    public void setMediaView(MediaView view) {
        this.mediaView = view;
    }
}
