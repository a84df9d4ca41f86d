/*
 * Builds native ad views entirely in code and fills them from a Google Mobile Ads NativeAd.
 * createContentAdView builds one vertical column of icon, headline, body, advertiser, media and
 * call-to-action and registers each view with the NativeAdView; createAppAdView reuses that column
 * and splices in star rating, store and price. The bind methods cast the registered views to
 * TextView, ImageView and RatingBar, so they must receive a view made by the matching create
 * method. Any asset the ad lacks is set to GONE rather than left empty.
 */
package com.telsavio.telsavio.ad.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

/**
 * Builds native ad views in code (an app-install card or a content card) and fills them from a NativeAd.
 */
public class AdImageUtils {

    /**
     * The alternative layout (media on top, large) is used when the ad brings a video or images.
     */
    public boolean useAltLayout(NativeAd nativeAd) {
        // A video alone is enough to choose the media-first layout; without video, a non-empty
        // image list is needed.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            return true;
        }
        // A null list and an empty list both count as having no images.
        List<NativeAd.Image> images = nativeAd.getImages();
        return images != null && !images.isEmpty();
    }

    public NativeAdView createAppAdView(Context context, boolean altLayout) {
        NativeAdView adView = createContentAdView(context, altLayout);
        // Child 0 is the column, because createContentAdView adds exactly one child to the ad
        // view.
        LinearLayout column = (LinearLayout) adView.getChildAt(0);
        RatingBar stars = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        stars.setNumStars(5);
        TextView store = new TextView(context);
        TextView price = new TextView(context);
        // The fixed indices count from the top of the column, so where these views land depends on
        // altLayout. Without it the order becomes icon, headline, stars, store, price, body,
        // advertiser, media, action. With it, media sits at 0 and the three new views land between
        // icon and headline.
        column.addView(stars, 2);
        column.addView(store, 3);
        column.addView(price, 4);
        adView.setStarRatingView(stars);
        adView.setStoreView(store);
        adView.setPriceView(price);
        return adView;
    }

    public NativeAdView createContentAdView(Context context, boolean altLayout) {
        NativeAdView adView = new NativeAdView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(context);
        TextView headline = new TextView(context);
        TextView body = new TextView(context);
        TextView advertiser = new TextView(context);
        MediaView media = new MediaView(context);
        Button action = new Button(context);
        column.addView(icon);
        column.addView(headline);
        column.addView(body);
        column.addView(advertiser);
        // With altLayout the media view goes first, at index 0. Otherwise the child count, which
        // is 4 at this point, appends it after advertiser. MATCH_PARENT width makes it span the
        // card.
        column.addView(media, altLayout ? 0 : column.getChildCount(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(action);
        // Registering each child lets the bind methods fetch it again through getHeadlineView,
        // getIconView and the other getters.
        adView.addView(column);
        adView.setIconView(icon);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setAdvertiserView(advertiser);
        adView.setMediaView(media);
        adView.setCallToActionView(action);
        return adView;
    }

    public void bindAppAdView(NativeAd nativeAd, NativeAdView adView, boolean altLayout) {
        // Shared assets are bound first, and that call already sets the native ad; the final
        // setNativeAd registers it again after the app-only views are filled.
        bindContentAdView(nativeAd, adView);
        Double rating = nativeAd.getStarRating();
        // show tolerates a null view, but the cast and setRating below need the RatingBar from
        // createAppAdView.
        show(adView.getStarRatingView(), rating != null);
        if (rating != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(rating.floatValue());
        }
        // A null store or price hides its TextView, while an empty string still leaves it visible.
        setText(adView.getStoreView(), nativeAd.getStore());
        setText(adView.getPriceView(), nativeAd.getPrice());
        adView.setNativeAd(nativeAd);
    }

    public void bindContentAdView(NativeAd nativeAd, NativeAdView adView) {
        setText(adView.getHeadlineView(), nativeAd.getHeadline());
        setText(adView.getBodyView(), nativeAd.getBody());
        setText(adView.getAdvertiserView(), nativeAd.getAdvertiser());
        setText(adView.getCallToActionView(), nativeAd.getCallToAction());
        // This cast needs the ImageView registered by createContentAdView.
        ImageView icon = (ImageView) adView.getIconView();
        NativeAd.Image iconImage = nativeAd.getIcon();
        show(icon, iconImage != null);
        if (iconImage != null) {
            icon.setImageDrawable(iconImage.getDrawable());
        }
        // The media view is found by a depth-first search of the tree. When the ad has no media
        // content, the view is left as it was rather than hidden.
        MediaView media = findMediaView(adView);
        if (media != null && nativeAd.getMediaContent() != null) {
            media.setMediaContent(nativeAd.getMediaContent());
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Skips an image without a drawable, or one of zero size.
     */
    public static boolean shouldSkipImage(int index, NativeAd.Image image) {
        // A null image, a missing drawable, or a drawable whose intrinsic width or height is 0 is
        // skipped; for example, a 0 by 120 drawable is skipped. A drawable with no intrinsic size
        // reports -1 and therefore passes this check.
        if (image == null) {
            return true;
        }
        Drawable drawable = image.getDrawable();
        return drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0;
    }

    private static MediaView findMediaView(ViewGroup group) {
        // The search runs depth-first in child order, so the first MediaView met at any depth
        // wins; it returns null when the tree holds none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MediaView) {
                return (MediaView) child;
            }
            if (child instanceof ViewGroup) {
                MediaView found = findMediaView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A non-null text requires a TextView, whereas a null text only hides the view, so any View
     * type passes in that case.
     */
    private static void setText(View view, String text) {
        show(view, text != null);
        if (text != null) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * A null view is ignored. GONE, unlike INVISIBLE, lets the column close the gap the view
     * leaves.
     */
    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
