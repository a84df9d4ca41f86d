/*
 * Wraps a loaded Mintegral InterstitialWrapper, such as the one MintegralAdLoader builds, so the
 * shared ad layer can check and show it. initAd stores the wrapper with a new random cache id, the
 * unit id, platform type, weight and creation time. At show time a new listener is set on the
 * wrapper that forwards shown and dismissed events to the caller, and then show is called.
 */
package com.telsavio.handler.network.mintegral.impl;

import android.content.Context;

import com.mbridge.msdk.out.InterstitialListener;
import com.mbridge.msdk.out.InterstitialWrapper;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdShowListener;

import java.util.UUID;

/**
 * 对Mintegral的常用方法进行封装
 */
public class MintegralInterstitialHandler extends AdObject<AdShowListener, InterstitialWrapper> {

    private static final String TAG = "Telsavio_ad";

    private void showAd(final AdShowListener listener) {
        try {
            // Set just before show() so this caller's listener gets the display events; the load,
            // ready and show-error callbacks are empty, so a show error reaches no one.
            platformAd.setListener(new InterstitialListener() {
                @Override
                public void onLoadSuccess() {

                }

                @Override
                public void onShowError(String s) {
                }

                @Override
                public void onLoadError(String s) {
                }

                @Override
                public void onReady() {
                }

                @Override
                public void onShown() {
                    if (listener != null) {
                        // Shown and dismissed events carry this object's cache id, platform type
                        // and unit id.
                        listener.onAdShown(adCacheId, platformType, adUnitId);
                    }
                }

                @Override
                public void onDismiss() {
                    if (listener != null) {
                        listener.onAdClosed(adCacheId, platformType, adUnitId);
                    }
                }
            });
            // Anything thrown by setting the listener or by show is caught below and printed, so
            // the caller is not told that the show failed.
            platformAd.show();

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean isAvailable(Context context) {
        if (!super.isAvailable(context)) {
            return false;
        }
        // Readiness is judged only by the base check and a non-null wrapper; the SDK is not asked
        // whether the ad is still loaded.
        return platformAd != null;
    }

    @Override
    public void show(Context context, String adScene, AdShowListener listener) {
        showAd(listener);
    }

    @Override
    public void initAd(InterstitialWrapper item, String adUnitId, String platformType, int adObjectWeight) {
        // A new UUID on each initAd keeps wrappers for the same unit apart in callbacks.
        this.adCacheId = UUID.randomUUID().toString();
        this.adUnitId = adUnitId;
        this.platformType = platformType;
        this.weight = adObjectWeight;
        this.createTime = System.currentTimeMillis();
        this.platformAd = item;
    }

}
