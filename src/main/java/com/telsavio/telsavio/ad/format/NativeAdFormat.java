/*
 * Presents an AdMob NativeAd either in a full-screen activity or inside a container supplied by
 * the caller. show hands the ad off through static fields and NativeLoadStateCache, then starts
 * NativeAdActivity. showWithLayout and showInView inflate a layout, bind every asset through
 * bindNativeAdView and put the view in the container. The layout is chosen in this order: a custom
 * resource id, then the layout configured in NativeStyle, then the built-in admob_native_unified.
 * NativeStyle colours and drawables are applied only to the built-in layout. isAvailable expires
 * the ad once AdManager's cache time has passed since initAd.
 */
package com.telsavio.telsavio.ad.format;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telsavio.telsavio.config2.AdManager;
import com.telsavio.telsavio.config2.NativeStyle;
import com.telsavio.telsavio.R;
import com.telsavio.telsavio.ad.ui.AdImageUtils;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.ads.admob.nativead.NativeLoadStateCache;
import com.telsavio.telsavio.ads.analytics.AdEventLogger;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.List;
import java.util.UUID;

public class NativeAdFormat extends ViewAdObject<NativeAd> {
    /**
     * These fields are static, so every instance shares them. launchNativeAd fills them for the
     * full-screen path, and each launch overwrites the values from the previous one. clearCachedAd
     * resets only cachedNativeAd.
     */
    public static NativeAd cachedNativeAd;
    public static String adUnitKey;
    public static String adPlatform;
    public static String adId;

    public NativeAdFormat() {
    }

    /**
     * A NativeStyle value equal to NOT_SET leaves the layout's own look in place. Other values are
     * used as resource ids: drawables go through setBackgroundResource and colours are resolved
     * with getColor. This must run after the asset views are registered, because it reads them
     * back from adView.
     */
    private void applyStyles(NativeAdView adView) {
        if (NativeStyle.getBackDrawable() != NativeStyle.NOT_SET) {
            adView.setBackgroundResource(NativeStyle.getBackDrawable());
        }
        if (NativeStyle.getBtnDrawable() != NativeStyle.NOT_SET) {
            adView.getCallToActionView().setBackgroundResource(NativeStyle.getBtnDrawable());
        }
        if (NativeStyle.getBtnTextColor() != NativeStyle.NOT_SET) {
            ((TextView) adView.getCallToActionView()).setTextColor(adView.getContext().getResources().getColor(NativeStyle.getBtnTextColor()));
        }
        if (NativeStyle.getPriceTextColor() != NativeStyle.NOT_SET) {
            ((TextView) adView.getPriceView()).setTextColor(adView.getContext().getResources().getColor(NativeStyle.getPriceTextColor()));
        }
        if (NativeStyle.getHeadLineTextColor() != NativeStyle.NOT_SET) {
            ((TextView) adView.getHeadlineView()).setTextColor(adView.getContext().getResources().getColor(NativeStyle.getHeadLineTextColor()));
        }

        if (NativeStyle.getBodyTextColor() != NativeStyle.NOT_SET) {
            ((TextView) adView.getBodyView()).setTextColor(adView.getContext().getResources().getColor(NativeStyle.getBodyTextColor()));
        }
        if (NativeStyle.getStoreTextColor() != NativeStyle.NOT_SET) {
            ((TextView) adView.getStoreView()).setTextColor(adView.getContext().getResources().getColor(NativeStyle.getStoreTextColor()));
        }
        if (NativeStyle.getAdvertiserTextColor() != NativeStyle.NOT_SET) {
            ((TextView) adView.getAdvertiserView()).setTextColor(adView.getContext().getResources().getColor(NativeStyle.getAdvertiserTextColor()));
        }
    }

    /**
     * With a null ad nothing is launched and the listener is never called.
     */
    private void launchNativeAd(final Context context, final AdShowListener adListener) {
        if (platformAd == null) {
            return;
        }

        // The ad, the listener (keyed by unit id) and the ids are all stored before the activity
        // is started, so they are in place when it begins.
        cachedNativeAd = platformAd;
        NativeLoadStateCache.putListener(getAdUnitId(), adListener);
        adId = getAdCacheId();
        adPlatform = getPlatformType();
        adUnitKey = getAdUnitId();
        NativeAdActivity.start(context);
    }

    /**
     * Registers each asset view by a fixed id, then fills or hides each one depending on whether
     * the ad supplies that asset, and finally calls setNativeAd. Every layout passed in is
     * expected to contain all of these ids. The render methods catch whatever this throws.
     */
    private void bindNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean isCustomLayout) throws Exception {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        // Custom layouts (isCustomLayout true) keep their own styling.
        if (!isCustomLayout) {
            applyStyles(adView);
        }

        final boolean bodyEmpty = TextUtils.isEmpty(nativeAd.getBody());
        if (bodyEmpty) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // An empty headline uses INVISIBLE instead of GONE, so its space stays reserved; the other
        // text assets collapse instead.
        if (TextUtils.isEmpty(nativeAd.getHeadline())) {
            adView.getHeadlineView().setVisibility(View.INVISIBLE);
        } else {
            adView.getHeadlineView().setVisibility(View.VISIBLE);
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        // When there is no call-to-action text, the view keeps whatever visibility and text the
        // layout gave it.
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(nativeAd.getPrice())) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (TextUtils.isEmpty(nativeAd.getStore())) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // A rating that is null or exactly 0 hides the stars. For example, a rating of 4.5 is
        // shown as 4.5f.
        if (nativeAd.getStarRating() == null || nativeAd.getStarRating() == 0) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(nativeAd.getAdvertiser())) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // bind image view
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView imgView = adView.findViewById(R.id.ad_image);
        // Video content goes into the MediaView and the static ImageView is hidden. Otherwise the
        // MediaView is hidden and the ImageView stays.
        if (nativeAd.getMediaContent().hasVideoContent()) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            adView.setMediaView(mediaView);
            imgView.setVisibility(View.GONE);
        } else {
            mediaView.setVisibility(View.GONE);
        }

        // The ImageView is registered in both branches, even when it is hidden.
        adView.setImageView(imgView);
        // set the useful image.
        List<NativeAd.Image> mImages = nativeAd.getImages();
        // Picks the first image that AdImageUtils.shouldSkipImage does not reject. For example,
        // with three images where index 0 is skipped and index 1 is not, idx becomes 1. If every
        // image is skipped, idx stays 0 and the first image is used anyway. An empty list leaves
        // the ImageView unset.
        if (mImages.size() > 0) {
            int idx = 0;
            for (int i = 0; i < mImages.size(); i++) {
                if (!AdImageUtils.shouldSkipImage(i, mImages.get(i))) {
                    idx = i;
                    break;
                }
            }
            imgView.setImageDrawable(mImages.get(idx).getDrawable());
        }

        // Register the populated view with the native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Clears the static ad slot and the listener stored for the given key. adId, adPlatform and
     * the static adUnitKey keep their values, and the parameter hides the static field of the same
     * name.
     */
    public static void clearCachedAd(String adUnitKey) {
        cachedNativeAd = null;
        NativeLoadStateCache.putListener(adUnitKey, null);
    }

    @SuppressLint("ResourceType")
    private void renderWithLayout(NativeAd nativeAd, ViewGroup adContainer, @LayoutRes int customLayoutId, AdShowListener adShowListener) {
        try {
            View unifiedNativeAdView;
            // A customLayoutId of 0 or less means no custom layout, and the fallback order is then
            // the same as in renderDefault. A custom or NativeStyle layout may have a NativeAdView
            // as its root, or hold one under native_view_container. In either case the whole
            // inflated view is added to the container.
            if (customLayoutId <= 0) {
                if (NativeStyle.getAdmobUnifiedNativeLayout() != NativeStyle.NOT_SET) {
                    unifiedNativeAdView = LayoutInflater.from(adContainer.getContext()).inflate(NativeStyle.getAdmobUnifiedNativeLayout(), null);
                    bindNativeAdView(nativeAd,
                            unifiedNativeAdView instanceof NativeAdView ? (NativeAdView) unifiedNativeAdView : (NativeAdView) unifiedNativeAdView.findViewById(R.id.native_view_container),
                            true);
                } else {
                    // load the default.
                    unifiedNativeAdView = (NativeAdView) LayoutInflater.from(adContainer.getContext()).inflate(R.layout.admob_native_unified, null);
                    bindNativeAdView(nativeAd, (NativeAdView) unifiedNativeAdView, false);
                }
            } else {
                // load the custom layout;
                unifiedNativeAdView = LayoutInflater.from(adContainer.getContext()).inflate(customLayoutId, null);
                bindNativeAdView(nativeAd,
                        unifiedNativeAdView instanceof NativeAdView ? (NativeAdView) unifiedNativeAdView : (NativeAdView) unifiedNativeAdView.findViewById(R.id.native_view_container),
                        true);
            }
            // Old content is removed so the container holds only this ad. onAdShown and the cache
            // report run only after the view is added. If anything throws earlier, the stack trace
            // is printed and both are skipped.
            adContainer.removeAllViews();
            adContainer.addView(unifiedNativeAdView);
            adShowListener.onAdShown(adCacheId, platformType, adUnitId);
            AdEventLogger.reportAdCacheDefault(adContainer.getContext(), adCacheId, "", platformType, adUnitId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same flow as renderWithLayout, without the custom-id branch.
     */
    private void renderDefault(NativeAd nativeAd, ViewGroup adContainer, AdShowListener adShowListener) {
        try {
            View unifiedNativeAdView;
            if (NativeStyle.getAdmobUnifiedNativeLayout() != NativeStyle.NOT_SET) {
                // load the custom style view
                unifiedNativeAdView = LayoutInflater.from(adContainer.getContext()).inflate(NativeStyle.getAdmobUnifiedNativeLayout(), null);
                bindNativeAdView(nativeAd,
                        unifiedNativeAdView instanceof NativeAdView ? (NativeAdView) unifiedNativeAdView : (NativeAdView) unifiedNativeAdView.findViewById(R.id.native_view_container),
                        true);
            } else {
                // load the default one.
                unifiedNativeAdView = (NativeAdView) LayoutInflater.from(adContainer.getContext()).inflate(R.layout.admob_native_unified, null);
                bindNativeAdView(nativeAd, (NativeAdView) unifiedNativeAdView, false);
            }
            adContainer.removeAllViews();
            adContainer.addView(unifiedNativeAdView);
            adShowListener.onAdShown(adCacheId, platformType, adUnitId);
            AdEventLogger.reportAdCacheDefault(adContainer.getContext(), adCacheId, "", platformType, adUnitId);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }
        if (platformAd == null) {
            return false;
        }

        // Age is measured in milliseconds since initAd. For example, with a limit of 3,600,000, an
        // ad created 3,600,001 ms ago returns false, while one exactly at the limit still counts
        // as available.
        return System.currentTimeMillis() - createTime <= AdManager.getCacheAvailableTime();
    }

    @Override
    public void show(Context context, String scene, AdShowListener adShowListener) {
        // The full-screen path; scene is not used.
        launchNativeAd(context, adShowListener);
    }

    @Override
    public void showWithLayout(@NonNull Context context, String scene, ViewGroup adContainer, @LayoutRes int customLayoutId, AdShowListener adShowListener) {
        // The stored ad is rendered directly; context and scene are not used.
        renderWithLayout(platformAd, adContainer, customLayoutId, adShowListener);
    }

    @Override
    public void showInView(Context context, String scene, ViewGroup adContainer, AdShowListener adShowListener) {
        renderDefault(platformAd, adContainer, adShowListener);
    }


    @Override
    public void initAd(NativeAd nativeAd, String adUnitId, String platformType, int objWeight) {
        // A fresh cache id is created, and setting createTime here restarts the expiry clock that
        // isAvailable checks.
        this.adCacheId = UUID.randomUUID().toString();
        this.platformAd = nativeAd;
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = objWeight;
        this.createTime = System.currentTimeMillis();
    }
}
