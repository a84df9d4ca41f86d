// Stands in for the Google Mobile Ads SDK class NativeAd: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts come from the unit id (its part after the last '/'), images are plain colours taken from
 * the unit id's hash; there is no price, store, rating or video.
 */
public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {

        private final Drawable drawable;

        private Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private final String name;
    private final AdListener adListener;
    private final Image icon;
    private final List<Image> images = new ArrayList<>();
    private final MediaContent mediaContent = new MediaContent() {
        @Override
        public boolean hasVideoContent() {
            return false;
        }
    };

    public NativeAd(String adUnitId, boolean multipleImages, AdListener adListener) {
        this.name = adUnitId.substring(adUnitId.lastIndexOf('/') + 1);
        this.adListener = adListener;
        int color = 0xFF000000 | adUnitId.hashCode();
        this.icon = new Image(new ColorDrawable(color));
        int count = multipleImages ? 3 : 1;
        for (int i = 0; i < count; i++) {
            images.add(new Image(new ColorDrawable(color ^ (i * 0x404040))));
        }
    }

    public String getHeadline() {
        return "Ad " + name;
    }

    public String getBody() {
        return "Sample native ad for unit " + name;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Advertiser " + name;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        return images;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** A click on a registered asset view: clicked and opened, then closed on return. */
    void performClick() {
        if (adListener == null) {
            return;
        }
        adListener.onAdClicked();
        adListener.onAdOpened();
        // Closed follows at once, since no browser or store is opened here for the user to return
        // from.
        adListener.onAdClosed();
    }
}
