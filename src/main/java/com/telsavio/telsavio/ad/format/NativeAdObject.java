/*
 * Wraps a Google Mobile Ads NativeAd as a cached ad with two ways to show it. show hands the ad,
 * listener, cache id and this object to NativeAdActivity through static fields and then starts
 * that activity. showInView builds a NativeAdView with AdImageUtils and puts it in the caller's
 * container. Both paths register the listener in NativeLoadStateCache under the ad unit id. The
 * static fields hold a single pending ad, so each show replaces what the previous one stored.
 */
package com.telsavio.telsavio.ad.format;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telsavio.telsavio.ad.ui.AdImageUtils;
import com.telsavio.telsavio.ad.ui.activity.NativeAdActivity;
import com.telsavio.telsavio.ads.admob.nativead.NativeLoadStateCache;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.UUID;

public class NativeAdObject extends ViewAdObject<NativeAd> {
    /**
     * Set together with nativeAd and current in startNativeAdActivity, and cleared by
     * clearPending.
     */
    public static AdShowListener showListener;

    public static NativeAd nativeAd;

    // The cache id of the last shown native ad; the loader reports its clicks and closes under it.
    public static String adId;

    // The ad NativeAdActivity shows.
    public static NativeAdObject current;

    public NativeAdObject() {
    }

    /**
     * Leaves adId unchanged.
     */
    public static void clearPending() {
        nativeAd = null;
        showListener = null;
        current = null;
    }

    /**
     * Always goes through the activity; with no platformAd nothing happens and the listener is not
     * called.
     */
    @Override
    public void show(Context context, String adScenes, AdShowListener listener) {
        startNativeAdActivity(context, listener);
    }

    @Override
    public void showWithLayout(@NonNull Context context,  String adScenes,  ViewGroup container, @LayoutRes  int layoutId, AdShowListener listener) {
    }

    /**
     * Unlike show, this path leaves nativeAd, showListener and current untouched.
     */
    @Override
    public void showInView(@NonNull Context context,  String adScenes,  ViewGroup container, AdShowListener listener) {
        adId = this.adCacheId;
        NativeLoadStateCache.putListener(this.adUnitId, listener);
        renderAdInternal(this.platformAd, container, listener);
    }

    private void startNativeAdActivity(Context context, final AdShowListener listener) {
        if (this.platformAd == null) {
            return;
        }
        // Every static field is set before the activity starts, so the activity can read them on
        // launch.
        nativeAd = this.platformAd;
        showListener = listener;
        adId = this.adCacheId;
        current = this;
        NativeLoadStateCache.putListener(this.adUnitId, listener);
        NativeAdActivity.start(context);

    }


    /**
     * Each call makes a new random cache id and stamps createTime with the current time, which
     * AdCacheManager.addAd compares once the cache holds more than six ads. The adPlatformId
     * argument is stored as the ad unit id.
     */
    @Override
    public void initAd(NativeAd platformAd, String adPlatformId, String platformType, int weight) {
        this.adCacheId = UUID.randomUUID().toString();
        this.platformAd = platformAd;
        this.adUnitId = adPlatformId;
        this.platformType = platformType;
        this.weight = weight;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Wraps renderAdInternal in a second try block.
     */
    @SuppressLint("ResourceType")
    private void renderAd(NativeAd unifiedNativeAd,  ViewGroup container, @LayoutRes int layoutId, AdShowListener listener) {
        try {
            renderAdInternal(unifiedNativeAd, container, listener);
        }  catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void renderAdInternal(NativeAd unifiedNativeAd,  ViewGroup container, AdShowListener listener) {
        try {

            AdImageUtils mediaViewUtils = new AdImageUtils();
            boolean isAltLayout = mediaViewUtils.useAltLayout(unifiedNativeAd);
            NativeAdView adView = null;
            // A non-empty store value selects the app ad view, built with the alternate-layout
            // flag from useAltLayout; otherwise the content ad view is used.
            if (!TextUtils.isEmpty(unifiedNativeAd.getStore())) {
                adView = mediaViewUtils.createAppAdView(container.getContext(), isAltLayout);
                mediaViewUtils.bindAppAdView(unifiedNativeAd, adView, isAltLayout);
            } else {
                adView = mediaViewUtils.createContentAdView(container.getContext(), isAltLayout);
                mediaViewUtils.bindContentAdView(unifiedNativeAd, adView);
            }
            // onAdShown fires before the view is attached. If it or any earlier step throws, the
            // exception is printed and the container keeps its old views; a null listener or null
            // ad ends the same way.
            listener.onAdShown(this.adCacheId, this.platformType, this.adUnitId);
            // Clearing first leaves the ad view as the container's only child.
            container.removeAllViews();
            container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
